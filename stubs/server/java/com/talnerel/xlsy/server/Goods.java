// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for goods detail, city halls and reviews. */
final class Goods {

    private Goods() {
    }

    static void register(ShopServer s) {
    }
}
