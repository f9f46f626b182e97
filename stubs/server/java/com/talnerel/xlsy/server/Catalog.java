// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for ads, banners, categories, goods, search, cities and halls, reviews. */
final class Catalog {

    private Catalog() {
    }

    static void register(ShopServer s) {
        // Start ad (SplashActivity, body {}): GuangGaoEntity {status, msg, data: [{thumb, url, name}]}
        s.register("sy_gg", r -> Req.ok(r.state.table("ads")));
    }
}
