// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for wallet: balances, transfers, withdrawals, top-ups, bills. */
final class Wallet {

    private Wallet() {
    }

    static void register(ShopServer s) {
    }
}
