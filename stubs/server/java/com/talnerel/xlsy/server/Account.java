// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for login, password reset, register by scan, logout. */
final class Account {

    private Account() {
    }

    static void register(ShopServer s) {
    }
}
