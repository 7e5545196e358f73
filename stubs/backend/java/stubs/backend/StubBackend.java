/*
 * Stub backend: stands in for every server the app calls, on one HTTPS port (127.0.0.1:443):
 * the app's own REST backend (backend.example and the task, product and article hosts, see AppApi),
 * the Google Directions and Places APIs and the Mapbox Directions API (see Directions), and the
 * files and pages the app fetches (article texts, images, the video, the web pages).
 * Host names reach it through stubs/backend/hosts (-Djdk.net.hosts.file); its certificate comes
 * from stubs/backend/make-cert.sh. Run by hand with main(); a test reads an OTP with lastOtp().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubBackend {
    static final Gson GSON = new Gson();
    private static final char[] PASSWORD = "stubpass".toCharArray();

    private static HttpsServer server;
    private static ExecutorService pool;
    private static volatile AppApi api;

    /** One HTTP answer: status code, content type and bytes. */
    record Reply(int code, String type, byte[] body) {
        static Reply json(int code, JsonElement json) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement json) {
            return json(200, json);
        }

        static Reply text(int code, String type, String text) {
            return new Reply(code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private StubBackend() {
    }

    /** Loads the seed data and binds 127.0.0.1:443; a second call while running does nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            JsonObject seed;
            try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.seed", "stubs/backend/seed.json")))) {
                seed = JsonParser.parseReader(in).getAsJsonObject();
            }
            SSLContext tls = tlsContext();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", StubBackend::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            https.setExecutor(pool);
            api = new AppApi(seed);
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and
            // never keeps a finished test JVM alive.
            Thread starter = new Thread(https::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = https;
        } catch (Exception e) {
            throw new IllegalStateException("stub backend failed to start: " + e, e);
        }
    }

    /** The JDK's own TLS (SunJSSE); Robolectric's Conscrypt is off (robolectric.properties). */
    private static SSLContext tlsContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/stub-server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        api = null;
    }

    /** The last OTP sent by SMS to this account (by mobile number or email), or null. */
    public static String lastOtp(String mobileOrEmail) {
        AppApi a = api;
        return a == null ? null : a.lastOtp(mobileOrEmail);
    }

    /** The last alert SMS sent to this trusted contact's mobile by notifyTrustedContacts, or null. */
    public static String lastAlert(String mobile) {
        AppApi a = api;
        return a == null ? null : a.lastAlert(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub backend listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", "failure");
            err.addProperty("message", "stub error: " + e);
            reply = Reply.json(500, err);
        }
        try (OutputStream out = ex.getResponseBody()) {
            if (Boolean.getBoolean("stub.log")) {
                System.out.println("stub: " + ex.getRequestMethod() + " " + host(ex) + ex.getRequestURI() + " -> " + reply.code());
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            out.write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Reply route(HttpExchange ex) throws Exception {
        AppApi a = api;
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean post = ex.getRequestMethod().equals("POST");
        // Only GET and POST are routed here. Every other method, HEAD included, gets a 405 with a
        // JSON failure body, whereas real web servers answer HEAD.
        if (!post && !ex.getRequestMethod().equals("GET")) return notFound(405, "method not allowed");
        if (post) {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body;
            try {
                body = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null || !body.isJsonObject()) return notFound(400, "request body is not a JSON object");
            if (path.startsWith("/api/v1/user/")) return a.user(path.substring("/api/v1/user/".length()), body.getAsJsonObject());
            if (path.equals("/api/v1/task/uploadImages")) return Reply.json(a.uploadTaskImages(body.getAsJsonObject()));
            return notFound(404, "no such endpoint: POST " + path);
        }
        if (path.equals("/api/v1/task/getAll")) return a.tasks();
        if (path.equals("/api/v1/product/getall")) return a.products();
        if (path.equals("/api/v1/article/getall")) return a.articles();
        if (path.endsWith("/getSHList")) return a.safeHavens();
        if (path.equals("/maps/api/directions/json")) return Reply.json(Directions.google(q));
        if (path.equals("/maps/api/place/nearbysearch/json")) return a.nearby(q);
        if (path.equals("/maps/api/place/autocomplete/json")) return a.autocomplete(q);
        if (path.startsWith("/directions/v5/")) return Directions.mapbox(path, q);
        if (path.startsWith("/articles/")) return a.articleText(path.substring("/articles/".length()));
        if (path.startsWith("/files/")) return a.file(path.substring("/files/".length()));
        // Any name under /images/ that ends in .png gets a 200 and a generated one-colour 32x32
        // picture, unlike a real file host, which serves stored images and answers 404 for unknown
        // names.
        if (path.startsWith("/images/") && path.endsWith(".png")) return new Reply(200, "image/png", png(path));
        // The whole body always goes out with status 200 and any Range header is ignored, unlike
        // video hosts that answer range requests with 206 partial content.
        if (path.equals("/video.mp4")) return new Reply(200, "video/mp4", video());
        return a.page(host(ex) + path);
    }

    static Reply notFound(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("message", message);
        return Reply.json(code, o);
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "" : h.replaceFirst(":\\d+$", "");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A 32x32 PNG of one colour taken from the name, so different images look different. */
    static byte[] png(String name) {
        int rgb = name.hashCode() | 0x404040;
        int size = 32;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The start of an MP4 file: its 'ftyp' box and an empty 'mdat' box. */
    private static byte[] video() {
        return ByteBuffer.allocate(32).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII)).array();
    }
}
