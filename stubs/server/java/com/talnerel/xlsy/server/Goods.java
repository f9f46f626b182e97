// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Endpoints for goods detail, city halls and reviews. Tables: goods (catalog.json), carts,
 * agents {id, hxname, gid, seller (goods' userid), stat "0" asked / "1" granted / "2" refused,
 * add_time}, halls {id, title, ico, color, img, cont, thumbs, thumb, goods [gid], county, hot} and
 * freight {yunf, ynum} (halls.json), regions (regions.json).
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
        // Hot halls: [{id, title, ico}] of the halls marked hot.
        s.register("goods_address", r -> Req.ok(brief(r.state.findAll("halls", "hot", "1"))));
        // Cities that have halls, each with the counties that have one: [{id, cityname, countylist}].
        s.register("city_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : r.state.table("regions")) {
                for (JsonElement c : p.getAsJsonArray("city")) {
                    JsonArray counties = new JsonArray();
                    for (JsonElement a : c.getAsJsonObject().getAsJsonArray("area")) {
                        if (!r.state.findAll("halls", "county", a.getAsJsonObject().get("id").getAsString()).isEmpty()) {
                            counties.add(a.deepCopy());
                        }
                    }
                    if (counties.size() > 0) {
                        JsonObject city = new JsonObject();
                        city.add("id", c.getAsJsonObject().get("id"));
                        city.add("cityname", c.getAsJsonObject().get("cityname"));
                        city.add("countylist", counties);
                        out.add(city);
                    }
                }
            }
            return Req.ok(out);
        });
        // Hall search: {keywords} matched against the hall's title, county and city names.
        s.register("goods_address_list", r -> {
            String k = r.str("keywords") == null ? "" : r.str("keywords").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject h : r.state.table("halls")) {
                if (!k.isEmpty() && (h.get("title").getAsString().contains(k) || place(r, h).contains(k))) {
                    hits.add(h);
                }
            }
            return Req.ok(brief(hits));
        });
        // Hall detail: {id} -> the hall with its goods [{id, title, img, money}].
        s.register("goods_address_info", r -> {
            JsonObject h = r.str("id") == null ? null : r.state.find("halls", "id", r.str("id"));
            if (h == null) {
                throw new Req.Failure(10001, "场馆不存在");
            }
            JsonObject out = h.deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement gid : h.getAsJsonArray("goods")) {
                JsonObject g = r.state.find("goods", "id", gid.getAsString());
                if (g != null) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"id", "title", "img", "money"}) {
                        row.addProperty(f, g.get(f).getAsString());
                    }
                    list.add(row);
                }
            }
            out.add("goodslist", list);
            return Req.ok(out);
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

    private static List<JsonObject> brief(List<JsonObject> halls) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : halls) {
            JsonObject b = new JsonObject();
            for (String f : new String[]{"id", "title", "ico"}) {
                b.addProperty(f, h.get(f).getAsString());
            }
            out.add(b);
        }
        return out;
    }

    /** "cityname countyname" of the hall's county, from the regions. */
    private static String place(Req r, JsonObject hall) {
        String county = hall.get("county").getAsString();
        for (JsonObject p : r.state.table("regions")) {
            for (JsonElement c : p.getAsJsonArray("city")) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("area")) {
                    if (a.getAsJsonObject().get("id").getAsString().equals(county)) {
                        return c.getAsJsonObject().get("cityname").getAsString() + " " + a.getAsJsonObject().get("countyname").getAsString();
                    }
                }
            }
        }
        return "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
