// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Endpoints for the start ad, the app version, banners, goods modules, purchase news and search. */
final class Catalog {

    private Catalog() {
    }

    static void register(ShopServer s) {
        // Start ad (SplashActivity, body {}): GuangGaoEntity {status, msg, data: [{thumb, url, name}]}
        s.register("sy_gg", r -> Req.ok(r.state.table("ads")));
        // The newest release: VersionEntity {version (versionCode), version_code (name), apk_url}
        s.register("version_info", r -> {
            JsonObject newest = null;
            for (JsonObject v : r.state.table("versions")) {
                if (newest == null || num(v, "version") > num(newest, "version")) {
                    newest = v;
                }
            }
            return Req.ok(newest);
        });
        // Shop home: BannersEntity {piclist: [{thumb, url, name}], actlist: [{info}]}
        s.register("banner_list", r -> {
            JsonObject data = new JsonObject();
            data.add("piclist", sorted(r.state.table("banners")));
            data.add("actlist", sorted(r.state.table("notices")));
            return Req.ok(data);
        });
        // PJSCZYEntity: the categories in order, each with its goods on sale.
        s.register("goods_list", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : sorted(r.state.table("categories"))) {
                JsonObject c = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonObject g : onSale(r.state)) {
                    if (g.get("catid").getAsString().equals(c.get("id").getAsString())) {
                        JsonObject row = goodsRow(g);
                        JsonArray imgs = new JsonArray();
                        for (JsonElement t : g.getAsJsonArray("thumb")) {
                            JsonObject img = new JsonObject();
                            img.add("img_url", t);
                            imgs.add(img);
                        }
                        row.add("imglist", imgs);
                        goods.add(row);
                    }
                }
                JsonObject module = new JsonObject();
                module.add("id", c.get("id"));
                module.add("title", c.get("title"));
                module.add("goodslist", goods);
                data.add(module);
            }
            return Req.ok(data);
        });
        // Purchase news: the latest paid orders' goods, newest first ([{msg}]).
        s.register("gdOrder", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject o : r.state.table("orders")) {
                if (!"0".equals(o.get("stat").getAsString())) {
                    paid.add(o);
                }
            }
            paid.sort(Comparator.comparing((JsonObject o) -> o.get("add_time").getAsString()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject o : paid.subList(0, Math.min(10, paid.size()))) {
                String name = o.get("hxname").getAsString();
                if (name.length() > 7) {
                    name = name.substring(0, 3) + "****" + name.substring(name.length() - 4);
                }
                for (JsonElement item : o.getAsJsonArray("goodslist")) {
                    JsonObject news = new JsonObject();
                    news.addProperty("msg", "用户" + name + "购买了" + item.getAsJsonObject().get("title").getAsString());
                    data.add(news);
                }
            }
            return Req.ok(data);
        });
        // PJSCSearchEntity: goods whose title holds the keywords, page by page (page from 1).
        s.register("search_goods", r -> Req.ok(search(r, null)));
        // The same, within one supplier's goods (userId = the supplier's users.id, else the caller); for
        // a logged-in caller only.
        s.register("ghsGoods", r -> {
            String userId = r.str("userId");
            String caller = r.requireUser().get("id").getAsString();
            return Req.ok(search(r, userId != null && !userId.isEmpty() ? userId : caller));
        });
        // Cart badge: BuyCarGoodsNumEntity {count} = the pieces in the caller's cart.
        s.register("getCartNum", r -> {
            int count = 0;
            for (JsonObject c : r.state.findAll("carts", "hxname", r.hxname())) {
                count += c.get("num").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(count));
            return Req.ok(data);
        });
    }

    private static JsonArray search(Req r, String supplier) {
        String keywords = r.str("keywords") == null ? "" : r.str("keywords").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : onSale(r.state)) {
            if (g.get("title").getAsString().contains(keywords)
                    && (supplier == null || supplier.equals(g.get("userid").getAsString()))) {
                found.add(g);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : r.page(found)) {
            JsonObject row = goodsRow(g);
            row.add("thumb", g.get("thumb"));
            data.add(row);
        }
        return data;
    }

    /** Goods with stat "1", by sort. */
    static List<JsonObject> onSale(State state) {
        List<JsonObject> out = new ArrayList<>(state.findAll("goods", "stat", "1"));
        out.sort(Comparator.comparingDouble(g -> num(g, "sort")));
        return out;
    }

    /** The list fields of a goods row. */
    private static JsonObject goodsRow(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "catid", "money", "img", "sort", "num", "create_time", "conts"}) {
            row.add(key, g.get(key));
        }
        return row;
    }

    /** The rows ordered by their "sort" field (rows without one keep their place at the end). */
    private static JsonArray sorted(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingDouble(o -> o.has("sort") ? num(o, "sort") : Double.MAX_VALUE));
        JsonArray out = new JsonArray();
        for (JsonObject o : copy) {
            out.add(o);
        }
        return out;
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(o.get(key).getAsString());
    }
}
