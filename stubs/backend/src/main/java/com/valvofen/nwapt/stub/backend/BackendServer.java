// Stand-in for the shop's backend (the real one is not available here): the HTTP side of a small
// loopback server. /api/... answers the app's ApiService with the {code, msg, data} envelope,
// /policy/ and /activity/ serve simple web pages, /img/ serves generated pictures, /sts hands out
// temporary OSS credentials, and any other PUT signed with them stores an uploaded object (the OSS
// stand-in) that a GET of the same path serves back.
package com.valvofen.nwapt.stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Shop shop;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** SecurityToken -> AccessKeyId of the temporary credentials handed out by /sts. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        shop = new Shop(url());
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from seed.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/": what the app's nwapt.host setting must be. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The in-memory state, to read or put state in directly. */
    public Shop shop() {
        return shop;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.url());
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
            byte[] body = readAll(x.getRequestBody());
            Map<String, String> q = new HashMap<>();
            parseForm(x.getRequestURI().getRawQuery(), q);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = new JsonObject();
            if (body.length > 0 && type != null && type.contains("json")) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (body.length > 0 && type != null && type.contains("form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), q);
            }
            if (path.startsWith("/api/")) {
                String route = path.substring(5);
                Shop.Req r = new Shop.Req(q, json);
                if (route.equals("customer/imageCode")) {
                    send(x, 200, "image/png", Png.captcha(shop.newCaptcha(r.i("userId"))));
                } else if (route.equals("customer/storeEnterpriseCertImage") && wantsImage(x)) {
                    int storeId = r.i("storeId");
                    boolean ok = shop.captchaMatches(r.i("userId"), r.s("imageCode"));
                    send(x, ok ? 200 : 403, "image/png", ok ? Png.licence(storeId) : Png.captcha("0000"));
                } else {
                    send(x, 200, "application/json;charset=UTF-8",
                            shop.handle(method + " " + route, r).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/policy/")) {
                String title = path.contains("privacy") ? "隐私政策" : "用户注册协议";
                send(x, 200, "text/html;charset=UTF-8", page(title, "<p>欢迎使用爱拼团APP。本页为《" + title
                        + "》，说明我们如何收集、使用和保护您的信息，以及您在使用本服务时的权利与义务。</p>"));
            } else if (path.startsWith("/activity")) {
                send(x, 200, "text/html;charset=UTF-8", page("活动", "<p id=\"r\"></p><script>document.getElementById('r')"
                        + ".textContent='活动页面：'+decodeURIComponent(location.hash.substring(1));</script>"));
            } else if (method.equals("GET") && path.startsWith("/img/")) {
                send(x, 200, "image/png", Png.picture(path));
            } else if (path.equals("/sts")) {
                send(x, 200, "application/json;charset=UTF-8", sts().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") && !signed(x)) {
                send(x, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>no valid security token</Message></Error>").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                objects.put(objectKey(path), body);
                x.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                x.getResponseHeaders().set("x-oss-request-id", Integer.toHexString(path.hashCode()));
                send(x, 200, "application/json", "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
            } else if (objects.containsKey(objectKey(path))) {
                send(x, 200, "image/jpeg", objects.get(objectKey(path)));
            } else {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The licence URL is fetched twice with the same query: by Retrofit (OkHttp, JSON expected)
     * and by Glide (an image expected). Anything that is not OkHttp, or that asks for images,
     * gets the picture.
     */
    private static boolean wantsImage(HttpExchange x) {
        String accept = x.getRequestHeaders().getFirst("Accept"), agent = x.getRequestHeaders().getFirst("User-Agent");
        return (accept != null && accept.contains("image/")) || agent == null || !agent.startsWith("okhttp");
    }

    /** Temporary credentials as the app's MyOssAuthCreadentialsProvider reads them, valid for an hour. */
    private String sts() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", ""), token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", id);
        o.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("SecurityToken", token);
        o.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        o.addProperty("callbackUrl", url() + "oss/callback"); // the storage here makes no callbacks
        o.addProperty("callbackBody", "object=${object}&size=${size}");
        return o.toString();
    }

    /** An upload carries a token from /sts and is signed with its AccessKeyId (the signature itself is not checked). */
    private boolean signed(HttpExchange x) {
        String id = tokens.get(String.valueOf(x.getRequestHeaders().getFirst("x-oss-security-token")));
        String auth = x.getRequestHeaders().getFirst("Authorization");
        return id != null && auth != null && auth.startsWith("OSS " + id + ":");
    }

    /** Uploads may arrive as /oss/bucket/key or /bucket/key (path-style access); both name one object. */
    private static String objectKey(String path) {
        return path.startsWith("/oss/") ? path.substring(4) : path;
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte v : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", v));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
