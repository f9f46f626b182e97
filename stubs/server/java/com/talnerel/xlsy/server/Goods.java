// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endpoints for goods detail, city halls and reviews. Tables: goods (catalog.json), carts,
 * agents {id, hxname, gid, seller (goods' userid), stat "0" asked / "1" granted / "2" refused,
 * add_time}, halls {id, title, ico, color, img, cont, thumbs, thumb, goods [gid], county, hot} and
 * freight {yunf, ynum} (halls.json), regions (regions.json), reviews {id, gid, hxname (author), content,
 * imgs [path], oid, add_time, zan [hxname], comments [{id, hxname, content, toname, add_time}]}
 * (reviews.json), orders (their goodslist rows' stat).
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
            out.addProperty("url", "https://shop.example/share/goods/" + g.get("id").getAsString());
            return Req.ok(out);
        });
        // Add to cart: {gid, num}; adds to the user's row of that goods, within its stock.
        s.register("goods_cart", r -> {
            JsonObject user = r.requireUser();
            JsonObject g = goods(r, r.str("gid"));
            int num = r.intOf("num", 0);
            if (num < 1) {
                throw new Req.Failure(Req.STATUS_FAILED, "购买数量至少为1");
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
                throw new Req.Failure(Req.STATUS_FAILED, "库存不足");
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
                throw new Req.Failure(Req.STATUS_FAILED, "不能代理自己的商品");
            }
            if (agent(r, hxname, g, "1") != null) {
                throw new Req.Failure(Req.STATUS_FAILED, "您已是该商品的代理");
            }
            if (agent(r, hxname, g, "0") != null) {
                throw new Req.Failure(Req.STATUS_FAILED, "申请已提交，请等待审核");
            }
            JsonObject row = new JsonObject();
            row.addProperty("hxname", hxname);
            row.addProperty("gid", g.get("id").getAsInt());
            row.addProperty("seller", g.get("userid").getAsString());
            row.addProperty("stat", "0");
            row.addProperty("add_time", State.now());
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
                throw new Req.Failure(Req.STATUS_FAILED, "场馆不存在");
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
        // A goods' reviews, newest first, a page at a time: {gid, page}.
        s.register("trend_list", r -> {
            List<JsonObject> rows = r.state.findAll("reviews", "gid", r.str("gid"));
            Collections.reverse(rows);
            JsonArray out = new JsonArray();
            for (JsonObject row : r.page(rows)) {
                out.add(review(r, row));
            }
            return Req.ok(out);
        });
        // Posts a review of a bought item: {gid, oid (the order's goods row), content, imgs}; the row
        // becomes "3" (reviewed).
        s.register("trend_add", r -> {
            String hxname = r.hxname();
            if (r.str("content") == null || r.str("content").trim().isEmpty()) {
                throw new Req.Failure(Req.STATUS_FAILED, "请输入评价内容");
            }
            JsonObject item = null;
            for (JsonObject o : r.state.findAll("orders", "hxname", hxname)) {
                for (JsonElement e : o.getAsJsonArray("goodslist")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("id").getAsString().equals(r.str("oid")) && g.get("gid").getAsString().equals(r.str("gid"))) {
                        item = g;
                    }
                }
            }
            if (item == null) {
                throw new Req.Failure(Req.STATUS_FAILED, "未找到该订单商品");
            }
            if (!"2".equals(item.get("stat").getAsString())) {
                throw new Req.Failure(Req.STATUS_FAILED, "3".equals(item.get("stat").getAsString()) ? "该商品已评价" : "确认收货后才能评价");
            }
            JsonObject row = new JsonObject();
            row.addProperty("gid", item.get("gid").getAsInt());
            row.addProperty("hxname", hxname);
            row.addProperty("content", r.str("content").trim());
            row.add("imgs", r.params.has("imgs") ? r.params.get("imgs") : new JsonArray());
            row.addProperty("oid", r.str("oid"));
            row.addProperty("add_time", State.now());
            row.add("zan", new JsonArray());
            row.add("comments", new JsonArray());
            r.state.insert("reviews", row);
            item.addProperty("stat", "3");
            return Req.ok("评价成功", null);
        });
        // Likes a review, or takes the like back: {id} -> the review.
        s.register("trend_zan", r -> {
            String hxname = r.hxname();
            JsonObject row = review(r);
            JsonArray zan = row.getAsJsonArray("zan");
            if (!zan.remove(new JsonPrimitive(hxname))) {
                zan.add(hxname);
            }
            return Req.ok(review(r, row));
        });
        // Comments on a review, or replies to a commenter: {id, content, toname} -> the review.
        s.register("trend_comment", r -> {
            String hxname = r.hxname();
            JsonObject row = review(r);
            if (r.str("content") == null || r.str("content").trim().isEmpty()) {
                throw new Req.Failure(Req.STATUS_FAILED, "请输入评论内容");
            }
            JsonArray comments = row.getAsJsonArray("comments");
            JsonObject c = new JsonObject();
            c.addProperty("id", comments.size() + 1);
            c.addProperty("hxname", hxname);
            c.addProperty("content", r.str("content").trim());
            c.addProperty("toname", r.str("toname") == null ? "" : r.str("toname"));
            c.addProperty("add_time", State.now());
            comments.add(c);
            return Req.ok(review(r, row));
        });
        // Deletes one's own review: {id}.
        s.register("trend_del", r -> {
            String hxname = r.hxname();
            JsonObject row = review(r);
            if (!hxname.equals(row.get("hxname").getAsString())) {
                throw new Req.Failure(Req.STATUS_FAILED, "只能删除自己的评价");
            }
            r.state.remove("reviews", "id", row.get("id").getAsString());
            return Req.ok("删除成功", null);
        });
    }

    private static JsonObject review(Req r) {
        JsonObject row = r.str("id") == null ? null : r.state.find("reviews", "id", r.str("id"));
        if (row == null) {
            throw new Req.Failure(Req.STATUS_FAILED, "该评价已删除");
        }
        return row;
    }

    /** The review as the app reads it: author's and likers' names and heads, comments with names. */
    private static JsonObject review(Req r, JsonObject row) {
        JsonObject out = row.deepCopy();
        person(r, out, row.get("hxname").getAsString());
        JsonArray zan = new JsonArray();
        for (JsonElement h : row.getAsJsonArray("zan")) {
            JsonObject z = new JsonObject();
            person(r, z, h.getAsString());
            zan.add(z);
        }
        out.add("zan", zan);
        for (JsonElement c : out.getAsJsonArray("comments")) {
            person(r, c.getAsJsonObject(), c.getAsJsonObject().get("hxname").getAsString());
        }
        return out;
    }

    private static void person(Req r, JsonObject into, String hxname) {
        JsonObject u = r.state.user(hxname);
        into.addProperty("hxname", hxname);
        into.addProperty("name", u == null ? hxname : u.get("name").getAsString());
        into.addProperty("headimg", u == null ? "" : u.get("headimg").getAsString());
    }

    /** The goods row of the id, or the call ends with "商品不存在". */
    static JsonObject goods(Req r, String id) {
        JsonObject g = id == null ? null : r.state.find("goods", "id", id);
        if (g == null) {
            throw new Req.Failure(Req.STATUS_FAILED, "商品不存在");
        }
        return g;
    }

    /** The user's application of that stat for the goods (table agents), or null. */
    static JsonObject agent(Req r, String hxname, JsonObject g, String stat) {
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
}
