// Server replacement for the app's backend: the data it works on, held in memory.
package com.talnerel.xlsy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Named tables of JSON rows, seeded from every server/*.json on the class path
 * ({"table": [rows...]}; the same table in two files is concatenated), and the login sessions.
 * Endpoints run with this object locked, so a read-modify-write inside one endpoint is atomic.
 */
public final class State {

    /** How long a session lasts. */
    public static final long SESSION_MS = 7L * 24 * 3600 * 1000;

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, Long> sessionExpiry = new HashMap<>();

    State() throws IOException {
        reload();
    }

    /** Drops all changes and sessions and reads the seed again. */
    public synchronized void reload() throws IOException {
        tables.clear();
        sessionUser.clear();
        sessionExpiry.clear();
        for (String text : seedFiles()) {
            JsonObject file = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : file.entrySet()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    /** The live rows of a table (created empty if absent). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First row whose field equals value (compared as strings), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field equals value (compared as strings), in table order. */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Appends the row, giving it "id" = nextId(table) if it has none; returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many. */
    public synchronized int remove(String table, String field, Object value) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), field, value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** One more than the largest numeric "id" in the table (1 for an empty table). */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) {
            JsonElement id = row.get("id");
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, (int) Double.parseDouble(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // a non-numeric id takes no part
                }
            }
        }
        return max + 1;
    }

    /** The row of table "users" whose hxname (the login name, a phone number) is given, or null. */
    public synchronized JsonObject user(String hxname) {
        return find("users", "hxname", hxname);
    }

    /** The img of the named picture of table "pictures" ({name, img}), or "". */
    public synchronized String picture(String name) {
        JsonObject row = find("pictures", "name", name);
        return row == null ? "" : str(row, "img");
    }

    /** The field of a row as a string ("" if absent or null). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The time now as the rows keep it, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Opens a session for the user; returns its token. */
    public synchronized String createSession(String hxname) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessionUser.put(token, hxname);
        sessionExpiry.put(token, System.currentTimeMillis() + SESSION_MS);
        return token;
    }

    /** Ends the session at once (logout, or a test of session expiry). */
    public synchronized void expireSession(String token) {
        sessionExpiry.put(token, 0L);
    }

    /** The user row of a live session, or null if the token is unknown or expired. */
    public synchronized JsonObject sessionUser(String token) {
        Long expiry = sessionExpiry.get(token);
        if (expiry == null || expiry <= System.currentTimeMillis()) {
            return null;
        }
        return user(sessionUser.get(token));
    }

    private static boolean matches(JsonObject row, String field, Object value) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        return value != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    /** The text of every server/*.json on the class path, by file name within each class path entry. */
    private static List<String> seedFiles() throws IOException {
        List<String> texts = new ArrayList<>();
        ClassLoader loader = State.class.getClassLoader();
        // A sandbox class loader may list a root twice (its own and its parent's).
        Map<String, URL> roots = new LinkedHashMap<>();
        for (Enumeration<URL> en = loader.getResources("server"); en.hasMoreElements(); ) {
            URL u = en.nextElement();
            roots.put(u.toString(), u);
        }
        for (URL root : roots.values()) {
            List<String> names = new ArrayList<>();
            if ("file".equals(root.getProtocol())) {
                File[] files;
                try {
                    files = new File(root.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                if (files != null) {
                    for (File f : files) {
                        names.add(f.getName());
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                    String n = en.nextElement().getName();
                    if (n.startsWith("server/") && n.indexOf('/', 7) < 0) {
                        names.add(n.substring(7));
                    }
                }
            }
            Collections.sort(names);
            String base = root.toString().endsWith("/") ? root.toString() : root + "/";
            for (String n : names) {
                if (n.endsWith(".json")) {
                    InputStream in = new URL(base + n).openStream();
                    try {
                        texts.add(new String(readAll(in), StandardCharsets.UTF_8));
                    } finally {
                        in.close();
                    }
                }
            }
        }
        return texts;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
