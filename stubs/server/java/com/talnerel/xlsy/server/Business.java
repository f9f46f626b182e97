// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for business centre: team, review, warehouse, seller orders, upgrade. */
final class Business {

    private Business() {
    }

    static void register(ShopServer s) {
    }
}
