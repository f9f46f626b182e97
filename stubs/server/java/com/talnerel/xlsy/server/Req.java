// Server replacement for the app's backend: what an endpoint sees of a call, and the reply builders.
package com.talnerel.xlsy.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public final class Req {

    /** The reply status of a call that succeeded, as the app checks it. */
    public static final int STATUS_OK = 10000;
    /** The reply status of a call refused; its msg says why. */
    public static final int STATUS_FAILED = 10001;
    /** The reply status of a call whose token has expired; the app then ends the session. */
    public static final int STATUS_TOKEN_EXPIRED = 10102;
    /** Rows per page of the paged lists. */
    public static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();
    private static int uploadCount;

    /** The request map: decrypted "data"/"datas", or the clear body (empty for a multipart call). */
    public final JsonObject params;
    /** The user row of the token, or null. */
    public final JsonObject user;
    /** The file part of a multipart call, or null. */
    public final Upload upload;
    public final State state;
    private final File uploadsDir;

    Req(JsonObject params, JsonObject user, Upload upload, State state, File uploadsDir) {
        this.params = params;
        this.user = user;
        this.upload = upload;
        this.state = state;
        this.uploadsDir = uploadsDir;
    }

    /** The logged-in user; with no token the call ends with STATUS_FAILED "请先登录". */
    public JsonObject requireUser() {
        if (user == null) {
            throw new Failure(STATUS_FAILED, "请先登录");
        }
        return user;
    }

    /** The logged-in user's hxname (login name). */
    public String hxname() {
        return requireUser().get("hxname").getAsString();
    }

    /** The rows of the page the call asks for (parameter page, from 1). */
    public <T> List<T> page(List<T> rows) {
        int from = Math.min((Math.max(1, intOf("page", 1)) - 1) * PAGE_SIZE, rows.size());
        return rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** The parameter as a string, or null if absent. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The parameter as an int, or def if absent or not a number. */
    public int intOf(String key, int def) {
        String s = str(key);
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Stores the uploaded file under the uploads dir; returns its path relative to the server root. */
    public String saveUpload() throws IOException {
        if (upload == null) {
            throw new Failure(STATUS_FAILED, "请选择图片");
        }
        String ext = "";
        int dot = upload.filename == null ? -1 : upload.filename.lastIndexOf('.');
        if (dot >= 0) {
            ext = upload.filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name;
        synchronized (Req.class) {
            name = "up" + System.currentTimeMillis() + "_" + (++uploadCount) + ext;
        }
        OutputStream out = new FileOutputStream(new File(uploadsDir, name));
        try {
            out.write(upload.bytes);
        } finally {
            out.close();
        }
        return "uploads/" + name;
    }

    public static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", STATUS_OK);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** Thrown anywhere inside an endpoint to end the call with fail(status, msg). */
    public static final class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The file part of a multipart body. */
    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }
}
