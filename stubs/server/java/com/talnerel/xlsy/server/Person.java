// Server replacement for the app's backend: endpoints of one area.
package com.talnerel.xlsy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints for user info, regions, avatar upload, profile edits, settings, ID check, own posts. */
final class Person {

    /** Profile fields user_edit may change: request key to users field. */
    private static final Map<String, String> EDITABLE = new HashMap<>();

    static {
        EDITABLE.put("sName", "sname");
        EDITABLE.put("name", "name");
        EDITABLE.put("address", "address");
        EDITABLE.put("idCard", "idcard");
        EDITABLE.put("thumb", "thumb");
    }

    private Person() {
    }

    static void register(ShopServer s) {
        s.register("user_info", Person::userInfo);
        s.register("user_province", r -> Req.ok(r.state.table("regions")));
        s.register("user_edit", Person::userEdit);
        s.register("initUploadPicture", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("img", r.saveUpload());
            return Req.ok(data);
        });
        s.register("upload", Person::setHeadImg);
        s.register("set_up", Person::setUp);
        s.register("check_idcard", r -> {
            checkIdcard(r, r.str("idcard"));
            return Req.ok("身份证号可用", null);
        });
        s.register("index_trend_list", Person::trendImages);
    }

    /** The pictures of the user's own reviews (table "reviews"), newest review first. */
    private static JsonObject trendImages(Req r) {
        List<JsonObject> reviews = new ArrayList<>(r.state.findAll("reviews", "hxname", r.hxname()));
        reviews.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
        JsonArray imgs = new JsonArray();
        for (JsonObject review : reviews) {
            if (review.has("imgs")) {
                imgs.addAll(review.getAsJsonArray("imgs"));
            }
        }
        return Req.ok(imgs);
    }

    /** The logged-in user's row without the two passwords. */
    private static JsonObject userInfo(Req r) {
        JsonObject out = r.requireUser().deepCopy();
        out.remove("password");
        out.remove("paypassword");
        return Req.ok(out);
    }

    /** Changes the fields sent (one profile text, the ID number, or the region ids) of the logged-in user. */
    private static JsonObject userEdit(Req r) {
        JsonObject user = r.requireUser();
        if (r.params.has("idCard")) {
            checkIdcard(r, r.str("idCard"));
            // stored in the form the check compares: a final x as X
            r.params.addProperty("idCard", r.str("idCard").toUpperCase());
        }
        if (r.params.has("name") && r.str("name").trim().isEmpty()) {
            throw new Req.Failure(Req.STATUS_FAILED, "内容不能为空");
        }
        for (Map.Entry<String, String> e : EDITABLE.entrySet()) {
            if (r.params.has(e.getKey())) {
                user.addProperty(e.getValue(), r.str(e.getKey()).trim());
            }
        }
        if (r.params.has("province")) {
            setRegion(r, user);
        }
        return Req.ok("修改成功", null);
    }

    /** Sets province/city/county ids and their names; county 0 means none. */
    private static void setRegion(Req r, JsonObject user) {
        JsonObject province = child(r.state.table("regions"), r.str("province"));
        JsonObject city = province == null ? null : child(province.getAsJsonArray("city"), r.str("city"));
        if (city == null) {
            throw new Req.Failure(Req.STATUS_FAILED, "请选择正确的地区");
        }
        JsonObject county = child(city.getAsJsonArray("area"), r.str("county"));
        user.addProperty("province", province.get("id").getAsString());
        user.addProperty("provincea", province.get("provincename").getAsString());
        user.addProperty("city", city.get("id").getAsString());
        user.addProperty("citys", city.get("cityname").getAsString());
        user.addProperty("county", county == null ? "0" : county.get("id").getAsString());
        user.addProperty("countys", county == null ? "" : county.get("countyname").getAsString());
    }

    private static JsonObject child(Iterable<? extends JsonElement> rows, String id) {
        if (rows != null) {
            for (JsonElement row : rows) {
                if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Makes an uploaded picture (initUploadPicture's path) the user's head image. */
    private static JsonObject setHeadImg(Req r) {
        JsonObject user = r.requireUser();
        String img = r.str("img");
        if (img == null || !img.startsWith("uploads/")) {
            throw new Req.Failure(Req.STATUS_FAILED, "请先上传图片");
        }
        user.addProperty("sphone", img);
        user.addProperty("headimg", img);
        JsonObject data = new JsonObject();
        data.addProperty("img", img);
        return Req.ok(data);
    }

    /** Keeps the three "find me by" switches of the user (0 on, 1 off). */
    private static JsonObject setUp(Req r) {
        String hxname = r.hxname();
        JsonObject row = r.state.find("privacy", "hxname", hxname);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("hxname", hxname);
            r.state.insert("privacy", row);
        }
        for (String key : new String[]{"is_id", "is_name", "is_phone"}) {
            row.addProperty(key, r.intOf(key, 0) == 0 ? 0 : 1);
        }
        return Req.ok("设置成功", null);
    }

    /** An 18-character resident ID (check digit of GB 11643) that no other user has. */
    private static void checkIdcard(Req r, String idcard) {
        String id = idcard == null ? "" : idcard.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Req.Failure(Req.STATUS_FAILED, "身份证号码格式不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Req.Failure(Req.STATUS_FAILED, "身份证号码校验失败");
        }
        JsonObject other = r.state.find("users", "idcard", id);
        if (other != null && other != r.requireUser()) {
            throw new Req.Failure(Req.STATUS_FAILED, "该身份证号已被使用");
        }
    }
}
