// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Endpoints for business centre: team, review, warehouse, seller orders, upgrade. */
final class Business {

    private Business() {
    }

    static void register(ShopServer s) {
        // Bonus of the user (YWZXFragment, JYDXZActivity; {userId}): FHEntity {type, sum (int), sf, fhgz}.
        // sum adds up the user's bonus rows; type and sf are those of the latest row; fhgz is the rules picture.
        s.register("getFh", r -> {
            JsonObject user = r.requireUser();
            int sum = 0;
            String type = "";
            String sf = "";
            for (JsonObject b : r.state.findAll("bonuses", "hxname", user.get("hxname").getAsString())) {
                sum += b.get("money").getAsInt();
                type = b.get("type").getAsString();
                sf = b.get("sf").getAsString();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", type);
            data.put("sum", sum);
            data.put("sf", sf);
            data.put("fhgz", picture(r, "fhgz"));
            return Req.ok(data);
        });
        // Wallet header picture (YWZXFragment; {token}): AgreeImgEntity {img}.
        s.register("getQbbj", r -> {
            r.requireUser();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", picture(r, "qbbj"));
            return Req.ok(data);
        });
    }

    /** The path of a named picture of table "pictures". */
    private static String picture(Req r, String name) {
        JsonObject row = r.state.find("pictures", "name", name);
        return row == null ? "" : row.get("img").getAsString();
    }
}
