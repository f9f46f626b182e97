// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for the cart. */
final class Cart {

    private Cart() {
    }

    static void register(ShopServer s) {
    }
}
