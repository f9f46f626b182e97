// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

/**
 * Endpoints for login, password reset and register by scan. No SMS is sent: the code a phone would
 * get is kept in table "sms_codes" ({phone, code}), where edit_password checks it.
 */
final class Account {

    private static final Random RANDOM = new Random();

    private Account() {
    }

    static void register(ShopServer s) {
        s.register("login", Account::login);
        s.register("getCode", Account::getCode);
        s.register("edit_password", Account::editPassword);
        s.register("register", Account::registerUser);
    }

    /** {username, password} -> a new session's token and the user's login fields. */
    private static JsonObject login(Req r) {
        JsonObject u = r.state.user(r.str("username"));
        if (u == null || !u.get("password").getAsString().equals(r.str("password"))) {
            return Req.fail(Req.STATUS_FAILED, "用户名或密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", r.state.createSession(u.get("hxname").getAsString()));
        for (String f : new String[]{"hxname", "isbaodan", "name", "hxpassword", "headimg"}) {
            d.add(f, u.get(f));
        }
        return Req.ok("登录成功", d);
    }

    /** {phone} of a user -> a new six-digit code for that phone (replacing an earlier one). */
    private static JsonObject getCode(Req r) {
        String phone = r.str("phone");
        if (r.state.user(phone) == null) {
            return Req.fail(Req.STATUS_FAILED, "该手机号未注册");
        }
        r.state.remove("sms_codes", "phone", phone);
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        r.state.table("sms_codes").add(row);
        return Req.ok("验证码已发送", null);
    }

    /** {phone, password, yzm}: the code sent to the phone sets the user's new password. */
    private static JsonObject editPassword(Req r) {
        String phone = r.str("phone");
        JsonObject code = r.state.find("sms_codes", "phone", phone);
        JsonObject u = r.state.user(phone);
        if (code == null || u == null || !code.get("code").getAsString().equals(r.str("yzm"))) {
            return Req.fail(Req.STATUS_FAILED, "验证码错误");
        }
        u.addProperty("password", r.str("password"));
        r.state.remove("sms_codes", "phone", phone);
        return Req.ok("密码修改成功", null);
    }

    /**
     * {phone, password, fxr}: adds a not yet activated user under the referrer. fxr is the
     * referrer's referral code, or a scanned address ending in it (after the last '=' or '/').
     * A user code is 100000 + the user's id; the app's referral code (CKMainActivity, MyEWMActivity)
     * is the code less 100000.
     */
    private static JsonObject registerUser(Req r) {
        String phone = r.str("phone");
        String fxr = r.str("fxr") == null ? "" : r.str("fxr");
        String code = fxr.substring(Math.max(fxr.lastIndexOf('='), fxr.lastIndexOf('/')) + 1);
        JsonObject referrer = code.matches("\\d{1,9}")
                ? r.state.find("users", "user_code", String.valueOf(Integer.parseInt(code) + 100000)) : null;
        if (referrer == null) {
            return Req.fail(Req.STATUS_FAILED, "推荐人不存在");
        }
        if (r.state.user(phone) != null) {
            return Req.fail(Req.STATUS_FAILED, "该手机号已注册");
        }
        JsonObject u = new JsonObject();
        for (String f : r.state.table("users").get(0).keySet()) {
            u.addProperty(f, "");
        }
        int id = r.state.nextId("users");
        u.addProperty("id", id);
        for (String f : new String[]{"hxname", "username", "phone", "name"}) {
            u.addProperty(f, phone);
        }
        u.addProperty("password", r.str("password"));
        u.addProperty("regtime", State.now());
        u.addProperty("type", "0");
        u.addProperty("stat", "0");
        u.addProperty("isbaodan", "0");
        u.addProperty("user_code", String.valueOf(100000 + id));
        u.addProperty("hxpassword", "hx" + phone);
        u.addProperty("moneymy", "0.00");
        u.addProperty("regmoney", "0.00");
        u.addProperty("lovemoney", "0.00");
        u.addProperty("fxr", referrer.get("hxname").getAsString());
        r.state.insert("users", u);
        return Req.ok("注册成功", null);
    }
}
