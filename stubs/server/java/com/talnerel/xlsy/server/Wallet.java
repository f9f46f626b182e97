// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonObject;

import java.util.List;

/** Endpoints for wallet: balances, transfers, withdrawals, top-ups, bills; team and warehouse. */
final class Wallet {

    private Wallet() {
    }

    static void register(ShopServer s) {
        // Team counts: num = members (users whose fxr is the user), ztrs = the activated ones.
        s.register("getSum", r -> {
            List<JsonObject> team = team(r.state, r.requireUser());
            int active = 0;
            for (JsonObject m : team) {
                if ("1".equals(str(m, "stat"))) {
                    active++;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("num", String.valueOf(team.size()));
            d.addProperty("ztrs", String.valueOf(active));
            return Req.ok(d);
        });
    }

    static List<JsonObject> team(State st, JsonObject user) {
        return st.findAll("users", "fxr", str(user, "hxname"));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
