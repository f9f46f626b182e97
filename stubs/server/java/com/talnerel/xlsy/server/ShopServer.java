// Server replacement for the app's backend (the app's hosts are placeholders): a JDK HttpServer on
// 127.0.0.1 that answers the app's calls from state held in memory (State) and serves its pictures.
package com.talnerel.xlsy.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * POST /.../<name> runs the endpoint registered as name (the last path segment, any case).
 * GET serves a file: uploads/<f> from the uploads dir, else <path> from server/files/ on the class
 * path (stubs/server/data/files/, e.g. apk/xlsy.apk), else a solid placeholder for img/<any>.png.
 */
public final class ShopServer {

    public static final String HOST = "127.0.0.1";

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final State state;
    private final PrivateKey privateKey;
    private final File uploadsDir;
    private HttpServer http;
    private ExecutorService executor;

    private ShopServer() throws IOException {
        state = new State();
        privateKey = loadPrivateKey();
        uploadsDir = Files.createTempDirectory("xlsy-uploads").toFile();
        uploadsDir.deleteOnExit();
        Account.register(this);
        Catalog.register(this);
        Goods.register(this);
        Cart.register(this);
        Orders.register(this);
        Person.register(this);
        Business.register(this);
        Wallet.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        s.http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        s.http.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    /** Adds an endpoint; name is matched case-insensitively against the last path segment. */
    public void register(String name, Endpoint e) {
        endpoints.put(name.toLowerCase(Locale.ROOT), e);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + HOST + ":" + port();
    }

    public State state() {
        return state;
    }

    /** What the payment provider's notice that an order is paid does (only tests send one). */
    public void paid(String orderSn) {
        synchronized (state) {
            Orders.paid(state, state.find("orders", "order_sn", orderSn));
        }
    }

    /** Reloads the seed, drops the sessions and the uploaded files. */
    public void reset() throws IOException {
        synchronized (state) {
            state.reload();
            File[] files = uploadsDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                System.err.println("ShopServer: no endpoint " + path);
                send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = State.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject params = new JsonObject();
            String token = "";
            Req.Upload upload = null;
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                upload = parseMultipart(body, type);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonElement t = json.get("token");
                if (t != null && t.isJsonPrimitive()) {
                    token = t.getAsString();
                }
                JsonElement data = json.has("data") ? json.get("data") : json.get("datas");
                if (data != null && data.isJsonPrimitive()) {
                    params = JsonParser.parseString(decrypt(data.getAsString())).getAsJsonObject();
                } else {
                    params = json;
                }
            }
            String reply;
            synchronized (state) {
                JsonObject user = token.isEmpty() ? null : state.sessionUser(token);
                JsonObject out;
                if (!token.isEmpty() && user == null) {
                    out = Req.fail(Req.STATUS_TOKEN_EXPIRED, "登录已失效，请重新登录");
                } else {
                    try {
                        out = endpoint.handle(new Req(params, user, upload, state, uploadsDir));
                    } catch (Req.Failure f) {
                        out = Req.fail(f.status, f.getMessage());
                    }
                }
                reply = gson.toJson(out);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        byte[] bytes = null;
        if (!rel.contains("..")) {
            if (rel.startsWith("uploads/")) {
                File f = new File(uploadsDir, rel.substring("uploads/".length()));
                if (f.isFile()) {
                    InputStream in = new FileInputStream(f);
                    try {
                        bytes = State.readAll(in);
                    } finally {
                        in.close();
                    }
                }
            }
            InputStream in = bytes == null ? ShopServer.class.getClassLoader().getResourceAsStream("server/files/" + rel) : null;
            if (in != null) {
                try {
                    bytes = State.readAll(in);
                } finally {
                    in.close();
                }
            }
            if (bytes == null && rel.startsWith("img/") && rel.toLowerCase(Locale.ROOT).endsWith(".png")) {
                bytes = placeholderPng(rel);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = rel.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** A 64x64 PNG of one colour taken from the name's hash. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The "data" field: Base64 of RSA/ECB/PKCS1Padding blocks of the request map's JSON (UTF-8). */
    private String decrypt(String base64) throws Exception {
        byte[] enc = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < enc.length; i += block) {
            out.write(cipher.doFinal(enc, i, Math.min(block, enc.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static PrivateKey loadPrivateKey() throws IOException {
        InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("server/rsa_private_key.txt");
        if (in == null) {
            throw new IOException("server/rsa_private_key.txt is not on the class path");
        }
        try {
            String text = new String(State.readAll(in), StandardCharsets.US_ASCII).replaceAll("-----[^-]*-----|\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    /** The (first) file part; the app's multipart calls send no other fields. */
    private static Req.Upload parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Req.Upload upload = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String filename = headerParam(headers, "filename");
            if (filename != null && upload == null) {
                upload = new Req.Upload(filename, data);
            }
            pos = next;
        }
        return upload;
    }

    private static String headerParam(String headers, String key) {
        for (String part : headers.split(";|\r\n")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
