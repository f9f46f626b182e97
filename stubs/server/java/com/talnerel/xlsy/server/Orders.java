// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.talnerel.xlsy.server.State.str;

/**
 * Endpoints for checkout, buy now, addresses, coupons, orders and their payment.
 * <ul>
 * <li>addresses: {id, hxname, name, phone, province, city, county (names), address, stat ("1" the default)}</li>
 * <li>coupons: {id, hxname, title, num, catid ("52" amount off, else a discount factor), stat ("1" used)}</li>
 * <li>orders: {id, order_sn, hxname (buyer),
 * kind ("1" shop order, "2" 报单 order of ckcart_order, "3" warehouse order of cart_orders),
 * goodslist: [{id, gid, title, img, danjia, num, pfnum, seller (supplier's users.id), stat ("0" not shipped, "1" shipped,
 * "2" received, "3" reviewed), kd, kdh}], money (amount), yunf (freight charged), ynum, jp (coupon title),
 * pay (payment kind, as the app reads it: 0 cash, 1 points, 2 Alipay, 3 jiayoudou, 4 cash+Alipay,
 * 5 points+Alipay, 6 WeChat, 7 cash+WeChat, 8 points+WeChat), type (the same payment kind), stat ("0" unpaid, "1" paid, "2" shipped, "3" received),
 * name, phone, province, city, county, address, beizhu, add_time, kd, kdh, level (kind "2": the users.type it buys)}</li>
 * <li>wxpay: {appid, partnerid} of the WeChat payments</li>
 * </ul>
 * A balance payment (0, 1, 3) checks users.paypassword and takes the amount at once; the others
 * leave the order unpaid until the payment provider reports it (ShopServer.paid), which only tests do here.
 */
final class Orders {

    /** Balance field of users for the payment kinds 0, 1 and 3, its shortage message and its bills' type. */
    private static final String[][] BALANCES = {{"moneymy", "现金余额不足", "0"}, {"regmoney", "积分余额不足", "1"},
            null, {"lovemoney", "加油豆余额不足", "2"}};

    private Orders() {
    }

    static void register(ShopServer s) {
        // Pay screens {userId}: PayMoRenAddressEntity, the default address or no data
        s.register("addressInfo", r -> {
            for (JsonObject a : addresses(r)) {
                if ("1".equals(str(a, "stat"))) {
                    return Req.ok(a);
                }
            }
            return Req.ok(null);
        });
        // SelectAddressActivity {userId}: AddressListEntity
        s.register("address_list", r -> Req.ok(addresses(r)));
        // EditAddressActivity {id ("0" = new), userId, name, phone, stat, province?, city?, county?, address?}
        s.register("address_add", r -> {
            List<JsonObject> mine = addresses(r);
            JsonObject a;
            if ("0".equals(r.str("id"))) {
                a = new JsonObject();
                a.addProperty("hxname", r.hxname());
                a.addProperty("stat", "0");
                r.state.insert("addresses", a);
            } else {
                a = mine(r, r.state.find("addresses", "id", r.str("id")), "地址不存在");
            }
            for (String key : new String[]{"name", "phone", "province", "city", "county", "address"}) {
                if (r.str(key) != null) {
                    a.addProperty(key, r.str(key));
                }
            }
            if (r.intOf("stat", 0) == 1 || mine.isEmpty()) {
                for (JsonObject other : addresses(r)) {
                    other.addProperty("stat", other == a ? "1" : "0");
                }
            }
            return Req.ok(null);
        });
        // {userId, id}: the first address left becomes the default when the default goes
        s.register("address_del", r -> {
            JsonObject a = mine(r, r.state.find("addresses", "id", r.str("id")), "地址不存在");
            r.state.table("addresses").remove(a);
            List<JsonObject> left = addresses(r);
            if ("1".equals(str(a, "stat")) && !left.isEmpty()) {
                left.get(0).addProperty("stat", "1");
            }
            return Req.ok(null);
        });
        // {userid}: ZJJLEntity, the user's unused coupons
        s.register("user_zj_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : r.state.findAll("coupons", "hxname", r.hxname())) {
                if ("0".equals(str(c, "stat"))) {
                    out.add(c);
                }
            }
            return Req.ok(out);
        });
        s.register("cart_order", r -> placeOrder(r, "1"));
        s.register("ckcart_order", r -> placeOrder(r, "2"));
        s.register("cart_orders", r -> placeOrder(r, "3"));
        // {goods}: AlipayInfo, the order string for PayTask
        s.register("zfbpay", r -> {
            JsonObject o = unpaid(r);
            return Req.ok(alipay(str(o, "order_sn"), online(r, o), str(o.getAsJsonArray("goodslist").get(0).getAsJsonObject(), "title")));
        });
        // {goods}: WXPayEntity, the fields of a WeChat PayReq, signed
        s.register("returnCode", r -> {
            JsonObject o = unpaid(r);
            JsonObject data = r.state.table("wxpay").get(0).deepCopy();
            data.addProperty("prepayid", "wx" + str(o, "order_sn"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", md5(data + online(r, o)));
            return Req.ok(data);
        });
        // {goods}: CheckGoodsIsPayEntity, stat "1" once the order is paid
        s.register("getOrderInfo", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("stat", "0".equals(str(findOrder(r), "stat")) ? "0" : "1");
            return Req.ok(data);
        });
        // OrderDetailActivity2 {userid, id (goodslist row)}: receipt of a shipped row
        s.register("qrsh", r -> {
            String id = r.str("id");
            for (JsonObject o : r.state.findAll("orders", "hxname", r.hxname())) {
                boolean all = true;
                JsonObject hit = null;
                for (JsonElement e : o.getAsJsonArray("goodslist")) {
                    JsonObject row = e.getAsJsonObject();
                    if (str(row, "id").equals(id)) {
                        hit = row;
                    } else {
                        all &= str(row, "stat").compareTo("2") >= 0;
                    }
                }
                if (hit != null) {
                    if (!"1".equals(str(hit, "stat"))) {
                        throw new Req.Failure(Req.STATUS_FAILED, "该商品未发货或已收货");
                    }
                    hit.addProperty("stat", "2");
                    if (all) {
                        o.addProperty("stat", "3");
                    }
                    return Req.ok(null);
                }
            }
            throw new Req.Failure(Req.STATUS_FAILED, "订单不存在");
        });
        // OderListActivity {userId, page, kind?}: BuyCarListEntity, the user's orders, newest first
        s.register("order_list", r -> {
            String kind = r.str("kind");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : r.state.findAll("orders", "hxname", r.hxname())) {
                if (kind == null || kind.isEmpty() || kind.equals(str(o, "kind"))) {
                    mine.add(0, o);
                }
            }
            return Req.ok(r.page(mine));
        });
    }

    /**
     * cart_order / ckcart_order / cart_orders {hxname, password?, gids [{gid, num}] (not for
     * ckcart_order, which sends money), aid, sumprice, jid, pay, beizhu?}: creates the order from
     * the goods, the address and the coupon, at the amount the server reckons; a balance payment is
     * paid at once (no data), any other answers {goods: order_sn} for the payment step.
     */
    private static JsonObject placeOrder(Req r, String kind) {
        JsonObject user = r.requireUser();
        String hxname = r.hxname();
        int pay = r.intOf("pay", -1);
        if (pay < 0 || pay > 8) {
            throw new Req.Failure(Req.STATUS_FAILED, "请选择支付方式");
        }
        JsonObject address = mine(r, r.state.find("addresses", "id", r.str("aid")), "请选择收货地址");
        JsonArray rows = new JsonArray();
        int rowId = 0;
        for (JsonObject o : r.state.table("orders")) {
            for (JsonElement e : o.getAsJsonArray("goodslist")) {
                rowId = Math.max(rowId, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonObject freight = r.state.table("freight").get(0);
        String yunf = "0";
        BigDecimal amount;
        JsonObject level = null;
        JsonObject coupon = null;
        // The sum that the screen showed and sends; an order is charged only an amount of the server's that equals it.
        BigDecimal sent;
        try {
            sent = new BigDecimal(r.str("sumprice").trim());
        } catch (RuntimeException e) {
            sent = null;
        }
        if ("2".equals(kind)) {
            // 报单: the user's next level, buy pieces at money as isBuy offers it. The screen shows
            // that amount; if the level changed since, the order is refused rather than charged otherwise.
            level = r.state.find("levels", "type", str(user, "type").isEmpty() ? "0" : str(user, "type"));
            if (level == null) {
                throw new Req.Failure(Req.STATUS_FAILED, "订单金额有误");
            }
            rows.add(row(++rowId, 0, "创客商品", "", str(level, "money"), level.get("buy").getAsInt(), "0", 0));
            amount = new BigDecimal(str(level, "money")).multiply(new BigDecimal(str(level, "buy"))).setScale(2, RoundingMode.HALF_UP);
            if (sent == null || sent.compareTo(amount) != 0) {
                throw new Req.Failure(Req.STATUS_FAILED, "订单金额有误");
            }
        } else {
            JsonElement gids = r.params.get("gids");
            if (gids == null || !gids.isJsonArray() || gids.getAsJsonArray().size() == 0) {
                throw new Req.Failure(Req.STATUS_FAILED, "请选择商品");
            }
            // due[0] at the wholesale price from pfnum pieces on (the cart screens, SelectPayActivity2),
            // due[1] at the normal price (SelectPayActivity), each with the row prices it takes.
            BigDecimal[] due = {BigDecimal.ZERO, BigDecimal.ZERO};
            List<String> normal = new ArrayList<>();
            int pieces = 0;
            for (JsonElement e : gids.getAsJsonArray()) {
                JsonObject gid = e.getAsJsonObject();
                JsonObject goods = r.state.find("goods", "id", gid.get("gid").getAsString());
                int num = gid.get("num").getAsInt();
                if (goods == null || !"1".equals(str(goods, "stat"))) {
                    throw new Req.Failure(Req.STATUS_FAILED, "商品不存在");
                }
                if (num < 1 || num > goods.get("num").getAsInt()) {
                    throw new Req.Failure(Req.STATUS_FAILED, str(goods, "title") + " 库存不足");
                }
                // The unit price as the goods screens take it: the agent price for the goods' agent,
                // the wholesale price (if any) from pfnum pieces on.
                String price = Goods.agent(r, hxname, goods, "1") != null ? "dlmoney" : "money";
                String wholesale = price;
                if (num >= Integer.parseInt(str(goods, "pfnum")) && Double.parseDouble(str(goods, "pfmoney")) > 0) {
                    wholesale = "pfmoney";
                }
                rows.add(row(++rowId, goods.get("id").getAsInt(), str(goods, "title"), str(goods, "img"),
                        str(goods, wholesale), num, str(goods, "pfnum"), goods.get("userid").getAsInt()));
                normal.add(str(goods, price));
                due[0] = due[0].add(new BigDecimal(str(goods, wholesale)).multiply(BigDecimal.valueOf(num)));
                due[1] = due[1].add(new BigDecimal(str(goods, price)).multiply(BigDecimal.valueOf(num)));
                pieces += num;
            }
            String jid = r.str("jid");
            if (jid != null && !jid.isEmpty() && !"0".equals(jid)) {
                coupon = mine(r, r.state.find("coupons", "id", jid), "优惠券不可用");
                boolean off = "52".equals(str(coupon, "catid"));
                // a discount coupon is for one piece only, as the pay screens allow it
                if (!"0".equals(str(coupon, "stat")) || !off && pieces > 1) {
                    throw new Req.Failure(Req.STATUS_FAILED, "优惠券不可用");
                }
                BigDecimal num = new BigDecimal(str(coupon, "num"));
                for (int i = 0; i < due.length; i++) {
                    due[i] = off ? due[i].subtract(num).max(BigDecimal.ZERO) : due[i].multiply(num);
                }
            }
            // Reckoning i: the goods sum due[i / 2], freight if it is below ynum, tested on the exact sum
            // (even i, the cart checkout) or on the sum in whole yuan (odd i, the buy-now screens), then
            // whole yuan. The order is charged the one that comes to the sum that the screen showed and
            // sends; if none does, it is refused.
            amount = null;
            for (int i = 0; i < 4 && amount == null; i++) {
                BigDecimal goodsSum = i % 2 == 0 ? due[i / 2] : due[i / 2].setScale(0, RoundingMode.HALF_UP);
                boolean charged = goodsSum.compareTo(new BigDecimal(str(freight, "ynum"))) < 0;
                BigDecimal sum = (charged ? goodsSum.add(new BigDecimal(str(freight, "yunf"))) : goodsSum).setScale(0, RoundingMode.HALF_UP);
                if (sent != null && sent.compareTo(sum) == 0) {
                    amount = sum.setScale(2);
                    yunf = charged ? str(freight, "yunf") : "0";
                    for (int k = 0; i >= 2 && k < rows.size(); k++) {
                        rows.get(k).getAsJsonObject().addProperty("danjia", normal.get(k));
                    }
                }
            }
            if (amount == null) {
                throw new Req.Failure(Req.STATUS_FAILED, "订单金额有误");
            }
        }
        boolean paid = BALANCES.length > pay && BALANCES[pay] != null;
        if (paid) {
            String password = r.str("password");
            if (password == null || password.isEmpty()) {
                throw new Req.Failure(Req.STATUS_FAILED, "请输入支付密码");
            }
            if (!password.equals(str(user, "paypassword"))) {
                throw new Req.Failure(Req.STATUS_FAILED, "支付密码错误");
            }
            BigDecimal balance = new BigDecimal(str(user, BALANCES[pay][0]));
            if (balance.compareTo(amount) < 0) {
                throw new Req.Failure(Req.STATUS_FAILED, BALANCES[pay][1]);
            }
            user.addProperty(BALANCES[pay][0], balance.subtract(amount).toPlainString());
        }
        // All checks passed: the order takes the stock, the coupon and the cart rows.
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject goods = r.state.find("goods", "id", str(row, "gid"));
            if (goods != null) {
                goods.addProperty("num", goods.get("num").getAsInt() - row.get("num").getAsInt());
                r.state.table("carts").removeIf(c -> hxname.equals(str(c, "hxname")) && str(c, "gid").equals(str(row, "gid")));
            }
        }
        if (coupon != null) {
            coupon.addProperty("stat", "1");
        }
        String now = State.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", r.state.nextId("orders"));
        o.addProperty("order_sn", now.replaceAll("\\D", "") + String.format(Locale.US, "%03d", r.state.nextId("orders")));
        o.addProperty("hxname", hxname);
        o.addProperty("kind", kind);
        o.add("goodslist", rows);
        o.addProperty("money", amount.toPlainString());
        o.addProperty("yunf", yunf);
        o.addProperty("ynum", level == null ? str(freight, "ynum") : "0");
        o.addProperty("jp", coupon == null ? "" : str(coupon, "title"));
        o.addProperty("pay", String.valueOf(pay));
        o.addProperty("type", String.valueOf(pay));
        o.addProperty("stat", "0");
        for (String key : new String[]{"name", "phone", "province", "city", "county", "address"}) {
            o.add(key, address.get(key));
        }
        o.addProperty("beizhu", r.str("beizhu") == null ? "" : r.str("beizhu"));
        o.addProperty("add_time", now);
        o.addProperty("kd", "");
        o.addProperty("kdh", "");
        if (level != null) {
            o.addProperty("level", String.valueOf(level.get("type").getAsInt() + 1));
        }
        r.state.insert("orders", o);
        if (paid) {
            paid(r.state, o);
            Wallet.bill(r.state, user, BALANCES[pay][2], "zf", "订单支付", amount.negate(), "1");
            return Req.ok("支付成功", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("goods", str(o, "order_sn"));
        return Req.ok(data);
    }

    /**
     * The order becomes paid; a 报单 order raises its buyer to the level it bought, a warehouse order
     * (the goods an ordinary member buys to upgrade, CKCanBuyGoodsListActivity) an ordinary member to level 1.
     */
    static void paid(State st, JsonObject o) {
        o.addProperty("stat", "1");
        JsonObject buyer = st.user(str(o, "hxname"));
        if (o.has("level") || "3".equals(str(o, "kind"))) {
            int had = str(buyer, "type").isEmpty() ? 0 : Integer.parseInt(str(buyer, "type"));
            buyer.addProperty("type", String.valueOf(Math.max(had, o.has("level") ? o.get("level").getAsInt() : 1)));
        }
    }

    /** AlipayInfo {param}: the order string that PayTask takes. */
    static JsonObject alipay(String orderSn, String amount, String subject) {
        JsonObject data = new JsonObject();
        data.addProperty("param", "out_trade_no=" + orderSn + "&total_amount=" + amount + "&subject=" + subject);
        return data;
    }

    private static JsonObject row(int id, int gid, String title, String img, String danjia, int num, String pfnum, int seller) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("gid", gid);
        row.addProperty("title", title);
        row.addProperty("img", img);
        row.addProperty("danjia", danjia);
        row.addProperty("num", String.valueOf(num));
        row.addProperty("pfnum", pfnum);
        row.addProperty("seller", seller);
        row.addProperty("stat", "0");
        row.addProperty("kd", "");
        row.addProperty("kdh", "");
        return row;
    }

    /** The user's order named by the parameter goods (its order_sn). */
    private static JsonObject findOrder(Req r) {
        return mine(r, r.state.find("orders", "order_sn", r.str("goods")), "订单不存在");
    }

    /** The user's unpaid order named by the parameter goods. */
    private static JsonObject unpaid(Req r) {
        JsonObject o = findOrder(r);
        if (!"0".equals(str(o, "stat"))) {
            throw new Req.Failure(Req.STATUS_FAILED, "订单已支付");
        }
        return o;
    }

    /** What the provider is to collect: the amount, less the balance that a mixed payment (4/5/7/8) uses. */
    private static String online(Req r, JsonObject o) {
        BigDecimal amount = new BigDecimal(str(o, "money"));
        int pay = Integer.parseInt(str(o, "pay"));
        if (pay == 4 || pay == 5 || pay == 7 || pay == 8) {
            BigDecimal balance = new BigDecimal(str(r.user, pay == 4 || pay == 7 ? "moneymy" : "regmoney"));
            amount = amount.subtract(balance.min(amount));
        }
        return amount.toPlainString();
    }

    /** The user's addresses. */
    private static List<JsonObject> addresses(Req r) {
        return r.state.findAll("addresses", "hxname", r.hxname());
    }

    /** The row if it is the user's; else the call fails with the message. */
    private static JsonObject mine(Req r, JsonObject row, String missing) {
        if (row == null || !str(row, "hxname").equals(r.hxname())) {
            throw new Req.Failure(Req.STATUS_FAILED, missing);
        }
        return row;
    }

    private static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
