// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for checkout, buy now, addresses, orders, payments. */
final class Orders {

    private Orders() {
    }

    static void register(ShopServer s) {
    }
}
