// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.talnerel.xlsy.server.State.str;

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
            data.put("fhgz", r.state.picture("fhgz"));
            return Req.ok(data);
        });
        // Wallet header picture (YWZXFragment; {token}): AgreeImgEntity {img}.
        s.register("getQbbj", r -> {
            r.requireUser();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", r.state.picture("qbbj"));
            return Req.ok(data);
        });
        // Couriers to choose from (SJOrderDetailActivity; {token}): KDItemEntity [{code, title}].
        s.register("kdList", r -> {
            r.requireUser();
            return Req.ok(r.state.table("couriers"));
        });
        // Agent applications for the user's goods (SHActivity {id, page}: waiting ones, newest first;
        // SHJLActivity adds type 1: the reviewed ones, latest review first): SHEntity [{id, gid, stat, info:{phone}}].
        s.register("shdl_list", r -> {
            JsonObject user = r.requireUser();
            boolean reviewed = r.intOf("type", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : r.state.table("agents")) {
                if (isSupplierOf(user, a) && "0".equals(a.get("stat").getAsString()) != reviewed) {
                    rows.add(a);
                }
            }
            final String key = reviewed ? "op_time" : "add_time";
            rows.sort((x, y) -> str(y, key).compareTo(str(x, key)));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject a : r.page(rows)) {
                JsonObject applicant = r.state.user(a.get("hxname").getAsString());
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("phone", applicant == null ? "" : applicant.get("phone").getAsString());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.get("id").getAsString());
                row.put("gid", a.get("gid").getAsString());
                row.put("stat", a.get("stat").getAsString());
                row.put("info", info);
                data.add(row);
            }
            return Req.ok(data);
        });
        // Approve (stat 1) or reject (stat 2) a waiting application for one of the user's goods
        // (SHActivity; {userId, id, stat}).
        s.register("op_pass", r -> {
            JsonObject user = r.requireUser();
            JsonObject a = r.state.find("agents", "id", r.str("id"));
            if (a == null || !isSupplierOf(user, a)) {
                return Req.fail(Req.STATUS_FAILED, "申请不存在");
            }
            String stat = r.str("stat");
            if (!"1".equals(stat) && !"2".equals(stat)) {
                return Req.fail(Req.STATUS_FAILED, "审核结果有误");
            }
            if (!"0".equals(a.get("stat").getAsString())) {
                return Req.fail(Req.STATUS_FAILED, "该申请已审核");
            }
            a.addProperty("stat", stat);
            a.addProperty("op_time", State.now());
            return Req.ok("1".equals(stat) ? "已同意" : "已拒绝", null);
        });
        // The user's goods (DLSPFragment type 1: goods of the user's approved agent applications;
        // GHSPFragment type 2: goods the user supplies; {userId, type}):
        // PJSCFLItemEntity [{id, catid, title, img, money, jxsmoney (agent price), pfnum}].
        s.register("my_goods", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> goods = new ArrayList<>();
            if (r.intOf("type", 0) == 1) {
                for (JsonObject a : r.state.findAll("agents", "hxname", user.get("hxname").getAsString())) {
                    JsonObject g = r.state.find("goods", "id", a.get("gid").getAsString());
                    if ("1".equals(a.get("stat").getAsString()) && g != null) {
                        goods.add(g);
                    }
                }
            } else {
                goods = r.state.findAll("goods", "userid", user.get("id").getAsString());
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject g : goods) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String f : new String[]{"id", "catid", "title", "img", "money", "pfnum"}) {
                    row.put(f, g.get(f).getAsString());
                }
                row.put("jxsmoney", g.get("dlmoney").getAsString());
                data.add(row);
            }
            return Req.ok(data);
        });
        // Paid orders the user sells, one row per goods line, newest first (SJOderListActivity; {userId}):
        // SJOderListItemEntity [{id (line id), stat (line), img, title, danjia, pay, num, order_sn, name, phone,
        // province, city, county, address, kd, kdh, kphone, jsinfo:{money, payee_real_name, payee_account, stat}}].
        s.register("sj_order_list", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : r.state.table("orders")) {
                if (!"0".equals(o.get("stat").getAsString())) {
                    orders.add(o);
                }
            }
            orders.sort((x, y) -> y.get("add_time").getAsString().compareTo(x.get("add_time").getAsString()));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject o : orders) {
                for (JsonElement e : o.getAsJsonArray("goodslist")) {
                    JsonObject line = e.getAsJsonObject();
                    if (!sells(user, line)) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String f : new String[]{"id", "stat", "img", "title", "danjia", "num", "kd", "kdh", "kphone"}) {
                        row.put(f, str(line, f));
                    }
                    row.put("pay", str(o, "type"));
                    for (String f : new String[]{"order_sn", "name", "phone", "province", "city", "county", "address"}) {
                        row.put(f, str(o, f));
                    }
                    Map<String, Object> jsinfo = new LinkedHashMap<>();
                    jsinfo.put("money", String.format("%.2f", Double.parseDouble(str(line, "danjia")) * Double.parseDouble(str(line, "num"))));
                    jsinfo.put("payee_real_name", str(user, "name"));
                    jsinfo.put("payee_account", str(user, "phone"));
                    jsinfo.put("stat", "3".equals(str(o, "stat")) ? "1" : "0");
                    row.put("jsinfo", jsinfo);
                    data.add(row);
                }
            }
            return Req.ok(data);
        });
        // Ship or change the shipment of one goods line the user sells (SJOrderDetailActivity;
        // {id (line id), kd, kdh, kphone}): records courier and number, the line becomes "1" (shipped) and
        // the order "2" (shipped) once all its lines are.
        s.register("qrfh", r -> {
            JsonObject user = r.requireUser();
            JsonObject order = null;
            JsonObject line = null;
            for (JsonObject o : r.state.table("orders")) {
                for (JsonElement e : o.getAsJsonArray("goodslist")) {
                    if (str(e.getAsJsonObject(), "id").equals(r.str("id")) && !"0".equals(str(o, "stat"))
                            && sells(user, e.getAsJsonObject())) {
                        order = o;
                        line = e.getAsJsonObject();
                    }
                }
            }
            if (line == null) {
                return Req.fail(Req.STATUS_FAILED, "订单不存在");
            }
            if (!"0".equals(str(line, "stat")) && !"1".equals(str(line, "stat"))) {
                return Req.fail(Req.STATUS_FAILED, "买家已收货，不能修改");
            }
            String kd = r.str("kd");
            String kdh = r.str("kdh") == null ? "" : r.str("kdh").trim();
            if (kd == null || r.state.find("couriers", "code", kd) == null) {
                return Req.fail(Req.STATUS_FAILED, "请选择快递");
            }
            if (kdh.isEmpty() && !"ziti".equals(kd)) {
                return Req.fail(Req.STATUS_FAILED, "快递单号不能为空");
            }
            line.addProperty("kd", kd);
            line.addProperty("kdh", kdh);
            line.addProperty("kphone", r.str("kphone") == null ? "" : r.str("kphone"));
            line.addProperty("stat", "1");
            boolean allShipped = true;
            for (JsonElement e : order.getAsJsonArray("goodslist")) {
                allShipped &= !"0".equals(str(e.getAsJsonObject(), "stat"));
            }
            if (allShipped && "1".equals(str(order, "stat"))) {
                order.addProperty("stat", "2");
                order.addProperty("kd", kd);
                order.addProperty("kdh", kdh);
            }
            return Req.ok(null);
        });
    }

    /** Whether the user supplies this goods line (its seller). */
    private static boolean sells(JsonObject user, JsonObject line) {
        return user.get("id").getAsString().equals(str(line, "seller"));
    }

    /** Whether the agent application (table agents, written by sqdl) is for goods that the user supplies. */
    private static boolean isSupplierOf(JsonObject user, JsonObject application) {
        return user.get("id").getAsString().equals(str(application, "seller"));
    }
}
