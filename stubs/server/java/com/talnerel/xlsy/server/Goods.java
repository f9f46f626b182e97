// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Endpoints for goods detail, city halls and reviews. Tables: goods (catalog.json), carts,
 * agents {id, hxname, gid, seller (goods' userid), stat "0" asked / "1" granted / "2" refused,
 * add_time}, freight {yunf, ynum} (halls.json).
 */
final class Goods {

    private Goods() {
    }

    static void register(ShopServer s) {
        // Goods detail: {userId (optional), id} -> the goods row; "is" = 1 when userId is its agent.
        s.register("goods_info", r -> {
            JsonObject g = goods(r, r.str("id"));
            JsonObject out = g.deepCopy();
            String hxname = r.str("userId");
            out.addProperty("is", hxname != null && agent(r, hxname, g, "1") != null ? 1 : 0);
            return Req.ok(out);
        });
        // Share link of a goods: {gid} -> {url}.
        s.register("fenxiang", r -> {
            JsonObject g = goods(r, r.str("gid"));
            JsonObject out = new JsonObject();
            out.addProperty("url", "http://shop.example/share/goods/" + g.get("id").getAsString());
            return Req.ok(out);
        });
        // Add to cart: {gid, num}; adds to the user's row of that goods, within its stock.
        s.register("goods_cart", r -> {
            JsonObject user = r.requireUser();
            JsonObject g = goods(r, r.str("gid"));
            int num = r.intOf("num", 0);
            if (num < 1) {
                throw new Req.Failure(10001, "购买数量至少为1");
            }
            String hxname = user.get("hxname").getAsString();
            JsonObject row = null;
            for (JsonObject c : r.state.findAll("carts", "hxname", hxname)) {
                if (c.get("gid").getAsString().equals(g.get("id").getAsString())) {
                    row = c;
                }
            }
            int had = row == null ? 0 : row.get("num").getAsInt();
            if (had + num > g.get("num").getAsInt()) {
                throw new Req.Failure(10001, "库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("hxname", hxname);
                row.addProperty("gid", g.get("id").getAsInt());
                r.state.insert("carts", row);
            }
            row.addProperty("num", had + num);
            return Req.ok("加入成功", null);
        });
        // Freight of the user's orders: {yunf (fee), ynum (order total from which it is free)}.
        s.register("getYunf", r -> {
            r.requireUser();
            return Req.ok(r.state.table("freight").get(0));
        });
        // Agent application: {gid}; one open or granted application per user and goods.
        s.register("sqdl", r -> {
            JsonObject user = r.requireUser();
            JsonObject g = goods(r, r.str("gid"));
            String hxname = user.get("hxname").getAsString();
            if (g.get("userid").getAsString().equals(user.get("id").getAsString())) {
                throw new Req.Failure(10001, "不能代理自己的商品");
            }
            if (agent(r, hxname, g, "1") != null) {
                throw new Req.Failure(10001, "您已是该商品的代理");
            }
            if (agent(r, hxname, g, "0") != null) {
                throw new Req.Failure(10001, "申请已提交，请等待审核");
            }
            JsonObject row = new JsonObject();
            row.addProperty("hxname", hxname);
            row.addProperty("gid", g.get("id").getAsInt());
            row.addProperty("seller", g.get("userid").getAsString());
            row.addProperty("stat", "0");
            row.addProperty("add_time", now());
            r.state.insert("agents", row);
            return Req.ok("申请成功", null);
        });
    }

    /** The goods row of the id, or the call ends with "商品不存在". */
    static JsonObject goods(Req r, String id) {
        JsonObject g = id == null ? null : r.state.find("goods", "id", id);
        if (g == null) {
            throw new Req.Failure(10001, "商品不存在");
        }
        return g;
    }

    private static JsonObject agent(Req r, String hxname, JsonObject g, String stat) {
        for (JsonObject a : r.state.findAll("agents", "hxname", hxname)) {
            if (a.get("gid").getAsString().equals(g.get("id").getAsString()) && stat.equals(a.get("stat").getAsString())) {
                return a;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
