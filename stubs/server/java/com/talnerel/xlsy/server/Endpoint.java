// Server replacement for the app's backend: one endpoint, registered by name in ShopServer.
package com.talnerel.xlsy.server;

import com.google.gson.JsonObject;

/** Computes the reply to one call; runs with the state locked. Build the reply with Req.ok / Req.fail. */
public interface Endpoint {
    JsonObject handle(Req r) throws Exception;
}
