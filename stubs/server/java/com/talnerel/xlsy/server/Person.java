// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

/** Endpoints for user info, regions, avatar upload, profile edits, settings, version. */
final class Person {

    private Person() {
    }

    static void register(ShopServer s) {
    }
}
