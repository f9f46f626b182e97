// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.talnerel.xlsy.server.State.now;
import static com.talnerel.xlsy.server.State.str;

/**
 * Endpoints for wallet: balances (users.moneymy cash, regmoney points, lovemoney jiayoudou),
 * transfers, withdrawals, top-ups and bills (table bills: type "0" cash, "1" points, "2" jiayoudou;
 * kind sy income, zz transfer, tx withdrawal, cz top-up, zh points exchange, zf order payment (Orders));
 * the team (users whose fxr is the user), their car records, the upgrade levels and the warehouse's goods
 * and pictures.
 * Every call works on the session's user.
 */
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
        // The user's income: the sum of the income bills.
        s.register("tuandui", r -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject b : r.state.findAll("bills", "hxname", r.hxname())) {
                if ("sy".equals(str(b, "kind"))) {
                    sum = sum.add(new BigDecimal(str(b, "money")));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("sum", money(sum));
            return Req.ok(d);
        });
        // Upgrade state: num = activated users below the user (all levels); the next level may be
        // applied for (is 1) once num reaches the need of the user's level; money and buy of it.
        s.register("isBuy", r -> {
            JsonObject user = r.requireUser();
            JsonObject level = r.state.find("levels", "type", str(user, "type").isEmpty() ? "0" : str(user, "type"));
            int num = below(r.state, str(user, "hxname"), true);
            JsonObject d = new JsonObject();
            d.addProperty("num", String.valueOf(num));
            d.addProperty("is", level != null && num >= level.get("need").getAsInt() ? 1 : 0);
            d.addProperty("money", level == null ? "0" : str(level, "money"));
            d.addProperty("buy", level == null ? "0" : str(level, "buy"));
            return Req.ok(d);
        });
        s.register("ckInfo", r -> {
            r.requireUser();
            return picture(r, "img", "ck" + r.intOf("type", 1));
        });
        s.register("getJyd", r -> {
            r.requireUser();
            return picture(r, "img", "jyd");
        });
        s.register("tsjy", r -> {
            r.requireUser();
            return picture(r, "tsjy", "tsjy");
        });
        // The warehouse's goods on sale; cksr is what the warehouse earns on one (price less agent price).
        // Before its first pick a warehouse sells the first goods of the list it picks from (search_goods).
        s.register("user_goods", r -> {
            JsonObject sel = r.state.find("ckgoods", "hxname", r.hxname());
            List<JsonObject> onSale = Catalog.onSale(r.state);
            JsonObject g = sel != null ? r.state.find("goods", "id", str(sel, "gid")) : onSale.isEmpty() ? null : onSale.get(0);
            if (g == null) {
                return Req.ok(null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(g, "id"));
            d.addProperty("img", str(g, "img"));
            d.addProperty("title", str(g, "title"));
            d.addProperty("money", str(g, "money"));
            d.addProperty("cksr", money(new BigDecimal(str(g, "money")).subtract(new BigDecimal(str(g, "dlmoney")))));
            return Req.ok(d);
        });
        // Picks the warehouse's goods {gid}.
        s.register("user_goods_edit", r -> {
            String hx = r.hxname();
            JsonObject g = r.state.find("goods", "id", r.str("gid"));
            if (g == null || !"1".equals(str(g, "stat"))) {
                throw new Req.Failure(Req.STATUS_FAILED, "该商品不可选择");
            }
            r.state.remove("ckgoods", "hxname", hx);
            JsonObject row = new JsonObject();
            row.addProperty("hxname", hx);
            row.addProperty("gid", g.get("id").getAsInt());
            r.state.table("ckgoods").add(row);
            return Req.ok(null);
        });
        // Points exchange {money}: points to cash at 1:1.
        s.register("finance_edit", r -> {
            JsonObject user = r.requireUser();
            BigDecimal m = amount(r.str("money"), "请输入正确的转换数量");
            take(user, "regmoney", m, "可转换积分不足");
            add(user, "moneymy", m);
            bill(r.state, user, "1", "zh", "积分转换", m.negate(), "1");
            bill(r.state, user, "0", "zh", "积分转换", m, "1");
            return Req.ok(null);
        });
        // The members of the user's team, newest first.
        s.register("team_list", r -> {
            List<JsonObject> team = team(r.state, r.requireUser());
            JsonArray list = new JsonArray();
            for (int i = team.size() - 1; i >= 0; i--) {
                JsonObject m = team.get(i);
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "username", "name", "phone", "regtime", "stat"}) {
                    o.addProperty(k, str(m, k));
                }
                o.addProperty("fxnum", String.valueOf(team(r.state, m).size()));
                o.addProperty("all", below(r.state, str(m, "hxname"), false));
                o.addProperty("isfanli", str(m, "isfanli").isEmpty() ? "0" : str(m, "isfanli"));
                list.add(o);
            }
            return Req.ok(list);
        });
        // Car records of a team member {userId: users.id}.
        s.register("car_list", r -> {
            JsonObject user = r.requireUser();
            JsonObject m = r.state.find("users", "id", r.str("userId"));
            if (m == null || !str(user, "hxname").equals(str(m, "fxr"))) {
                throw new Req.Failure(Req.STATUS_FAILED, "只能查看本团队用户的车辆信息");
            }
            return Req.ok(r.state.findAll("cars", "hxname", str(m, "hxname")));
        });
        // Transfer rules and balance of one kind {type}.
        s.register("zzInfo", r -> {
            JsonObject user = r.requireUser();
            JsonObject rule = rule(r);
            JsonObject d = rule.deepCopy();
            d.addProperty("money", str(user, str(rule, "field")));
            return Req.ok(d);
        });
        // Transfer {type, phone (the recipient's login name), money} under the rules of the kind.
        s.register("zhuanzhang", r -> {
            JsonObject user = r.requireUser();
            JsonObject rule = rule(r);
            String phone = r.str("phone") == null ? "" : r.str("phone").trim();
            JsonObject to = r.state.user(phone);
            if (phone.isEmpty() || to == null) {
                throw new Req.Failure(Req.STATUS_FAILED, "转入账号不存在");
            }
            if (to == user) {
                throw new Req.Failure(Req.STATUS_FAILED, "不能转账给自己");
            }
            BigDecimal m = amount(r.str("money"), "请输入正确的转账金额");
            if (m.compareTo(new BigDecimal(str(rule, "min"))) < 0) {
                throw new Req.Failure(Req.STATUS_FAILED, "单笔转账不能低于" + str(rule, "min"));
            }
            if (m.remainder(new BigDecimal(str(rule, "beishu"))).signum() != 0) {
                throw new Req.Failure(Req.STATUS_FAILED, "转账金额必须为" + str(rule, "beishu") + "的倍数");
            }
            if (today(r.state, user, str(rule, "type")).add(m).compareTo(new BigDecimal(str(rule, "daymax"))) > 0) {
                throw new Req.Failure(Req.STATUS_FAILED, "超过单日转账上限" + str(rule, "daymax"));
            }
            String field = str(rule, "field");
            take(user, field, m, "余额不足");
            add(to, field, m);
            bill(r.state, user, str(rule, "type"), "zz", "转账给" + phone, m.negate(), "1");
            bill(r.state, to, str(rule, "type"), "zz", "收到" + str(user, "hxname") + "的转账", m, "1");
            return Req.ok(null);
        });
        // Withdrawal {money, card, bank}: the cash leaves the balance at once; the bank steps follow.
        s.register("tixian", r -> {
            JsonObject user = r.requireUser();
            BigDecimal m = amount(r.str("money"), "请输入正确的提现金额");
            String card = r.str("card") == null ? "" : r.str("card").trim();
            String bank = r.str("bank") == null ? "" : r.str("bank").trim();
            if (card.isEmpty() || bank.isEmpty()) {
                throw new Req.Failure(Req.STATUS_FAILED, "请填写银行卡号和开户银行");
            }
            take(user, "moneymy", m, "可提现余额不足");
            JsonObject b = bill(r.state, user, "0", "tx", "提现", m.negate(), "0");
            b.addProperty("card", card);
            b.addProperty("bank", bank);
            b.addProperty("sq_time", str(b, "add_time"));
            b.addProperty("cl_time", "");
            b.addProperty("dz_time", "");
            return Req.ok(null);
        });
        // Top-up {money}: an unpaid top-up bill and the order for the payment step (AlipayInfo {param}).
        s.register("chongzhi", r -> {
            JsonObject b = bill(r.state, r.requireUser(), "0", "cz", "充值", amount(r.str("money"), "请输入正确的充值金额"), "0");
            return Req.ok(Orders.alipay(str(b, "order_sn"), str(b, "money"), "充值"));
        });
        // The user's bills of one kind {type}, newest first.
        s.register("bill_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.state.findAll("bills", "hxname", r.hxname())) {
                if (str(b, "type").equals(String.valueOf(r.intOf("type", 0)))) {
                    out.add(0, b);
                }
            }
            return Req.ok(out);
        });
    }

    static List<JsonObject> team(State st, JsonObject user) {
        return st.findAll("users", "fxr", str(user, "hxname"));
    }

    /** Users below hxname at any depth (only the activated ones if active). */
    private static int below(State st, String hxname, boolean active) {
        int n = 0;
        for (JsonObject m : st.findAll("users", "fxr", hxname)) {
            n += (!active || "1".equals(str(m, "stat")) ? 1 : 0) + below(st, str(m, "hxname"), active);
        }
        return n;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** {key: the img of the named picture}. */
    private static JsonObject picture(Req r, String key, String name) {
        JsonObject d = new JsonObject();
        d.addProperty(key, r.state.picture(name));
        return Req.ok(d);
    }

    /** A positive amount with at most two decimals, or the failure msg. */
    private static BigDecimal amount(String s, String msg) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            if (m.signum() > 0 && m.scale() <= 2) {
                return m;
            }
        } catch (RuntimeException e) {
            // not a number
        }
        throw new Req.Failure(Req.STATUS_FAILED, msg);
    }

    private static void take(JsonObject user, String field, BigDecimal m, String msg) {
        BigDecimal have = str(user, field).isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(user, field));
        if (have.compareTo(m) < 0) {
            throw new Req.Failure(Req.STATUS_FAILED, msg);
        }
        user.addProperty(field, money(have.subtract(m)));
    }

    private static void add(JsonObject user, String field, BigDecimal m) {
        BigDecimal have = str(user, field).isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(user, field));
        user.addProperty(field, money(have.add(m)));
    }

    static JsonObject bill(State st, JsonObject user, String type, String kind, String title, BigDecimal m, String stat) {
        JsonObject b = new JsonObject();
        b.addProperty("id", st.nextId("bills"));
        b.addProperty("hxname", str(user, "hxname"));
        b.addProperty("type", type);
        b.addProperty("kind", kind);
        b.addProperty("title", title);
        b.addProperty("money", money(m));
        b.addProperty("stat", stat);
        b.addProperty("add_time", now());
        b.addProperty("order_sn", kind.toUpperCase() + now().replaceAll("\\D", "") + b.get("id").getAsInt());
        return st.insert("bills", b);
    }

    private static JsonObject rule(Req r) {
        JsonObject rule = r.state.find("transfer_rules", "type", String.valueOf(r.intOf("type", 0)));
        if (rule == null) {
            throw new Req.Failure(Req.STATUS_FAILED, "不支持的转账类型");
        }
        return rule;
    }

    /** What the user has sent today of one kind. */
    private static BigDecimal today(State st, JsonObject user, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        String day = now().substring(0, 10);
        for (JsonObject b : st.findAll("bills", "hxname", str(user, "hxname"))) {
            if ("zz".equals(str(b, "kind")) && type.equals(str(b, "type")) && str(b, "add_time").startsWith(day)
                    && str(b, "money").startsWith("-")) {
                sum = sum.add(new BigDecimal(str(b, "money")).negate());
            }
        }
        return sum;
    }
}
