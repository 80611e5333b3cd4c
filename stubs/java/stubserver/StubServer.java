// Stands in for the four outside services the app talks to: the sign-in service, the document
// server, the template host and the video host. One small HTTP server on the loopback address;
// every answer is computed from its state and the data files under stubs/data/ (the folder is
// the system property "stubserver.data", by default stubs/data found from the working folder up).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    private static final String[] CATALOGUES = {"word_data", "excel_template_with_img", "ppt_data_with_img"};
    /** Document type code -> extension of new files of that type. */
    private static final Map<String, String> EXT = new HashMap<>();
    static {
        EXT.put("w", "docx");
        EXT.put("s", "xlsx");
        EXT.put("p", "pptx");
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, String> users = new HashMap<>();      // token -> user name
    private final Map<String, Doc> docs = new LinkedHashMap<>();    // id -> document
    private final Map<String, JsonArray> catalogues = new HashMap<>();
    private final Map<String, JsonObject> templateFiles = new HashMap<>(); // "tpl/.." -> entry
    private final Map<String, List<String[]>> playlists = new HashMap<>(); // pid -> {vid, title, badge}
    private final Map<String, String[]> videos = new HashMap<>();

    private static final class Doc {
        String id, owner, name, ext, created;
        byte[] body;
    }

    private StubServer(int port, File data) throws IOException {
        for (String name : CATALOGUES) {
            JsonArray list = JsonParser.parseString(read(new File(data, "moban/" + name + ".json"))).getAsJsonArray();
            catalogues.put(name, list);
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                templateFiles.put(o.get("url").getAsString(), o);
                if (!o.get("img").getAsString().isEmpty()) templateFiles.put(o.get("img").getAsString(), o);
            }
        }
        for (String line : read(new File(data, "videos.txt")).split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.trim().split("\\|");
            List<String[]> episodes = new ArrayList<>();
            String[] items = parts[1].split(";");
            for (int i = 0; i < items.length; i++) {
                String[] t = items[i].split("@");
                String[] video = {parts[0] + "-" + (i + 1), t[0], t[1], parts[0]};
                episodes.add(video);
                videos.put(video[0], video);
            }
            playlists.put(parts[0], episodes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, dataDir());
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
    }

    private static File dataDir() {
        String set = System.getProperty("stubserver.data");
        if (set != null) return new File(set);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/data");
            if (f.isDirectory()) return f;
        }
        return new File("stubs/data");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Taken from the raw target: a path starting with "//" would read as a host name.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), p);
            if (form) parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (path.equals("/users/signIn")) signIn(ex, p);
            else if (path.startsWith("/doc/dl/")) download(ex, path.substring(8));
            else if (path.startsWith("/doc/")) document(ex, path.substring(5), p, body);
            else if (path.startsWith("/moban/") && path.endsWith(".json")) catalogue(ex, path.substring(7, path.length() - 5));
            else if (path.startsWith("/tpl/")) templateFile(ex, path.substring(1));
            else if (path.equals("/getVideoList")) videoList(ex, p);
            else if (path.equals("/getVideo")) video(ex, p.get("vid"));
            else if (path.startsWith("/media/")) media(ex, path.substring(7));
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- sign-in ----

    private void signIn(HttpExchange ex, Map<String, String> p) throws IOException {
        // This stub accepts any non-empty user name and password and never compares the password
        // with anything, unlike a real sign-in service, which refuses a wrong password; each
        // sign-in gets a fresh token for the given name.
        String name = p.get("user_name"), password = p.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            json(ex, answer(1, "用户名或密码不能为空"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            users.put(token, name);
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_name", name);
        user.addProperty("nick_name", "");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("userInfo", user);
        JsonObject a = answer(0, "登录成功");
        a.add("data", data);
        json(ex, a);
    }

    // ---- document server: a user's files, keyed by the signed-in user behind the token ----

    private synchronized void document(HttpExchange ex, String op, Map<String, String> p, byte[] body) throws IOException {
        String owner = users.get(p.get("token"));
        if (owner == null) {
            json(ex, answer(401, "登录已失效，请重新登录"));
            return;
        }
        JsonObject a = answer(0, "ok");
        if (op.equals("list")) {
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) if (d.owner.equals(owner)) list.add(model(d));
            a.add("data", list);
        } else if (op.equals("create") || op.equals("upload")) {
            String code = p.get("fileType");
            String name = p.get("name");
            if (code == null || !EXT.containsKey(code)) code = typeOf(name);
            if (code == null) {
                json(ex, answer(3, "不支持的文件类型"));
                return;
            }
            String ext = EXT.get(code);
            if (op.equals("create")) {
                String base = code.equals("w") ? "新建文字文档" : code.equals("s") ? "新建表格" : "新建演示文稿";
                name = base + "." + ext;
                for (int n = 2; nameTaken(owner, name); n++) name = base + "(" + n + ")." + ext;
                // The body of a created document is just its name and a newline, so the file is
                // plain text and not a valid Office document as a real document server would
                // produce.
                body = (name + "\n").getBytes(StandardCharsets.UTF_8);
            } else if (name == null || name.trim().isEmpty()) {
                json(ex, answer(4, "文件名不能为空"));
                return;
            } else if (!code.equals(typeOf(name))) {
                name = name.trim() + "." + ext;
            }
            Doc d = new Doc();
            d.id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            d.owner = owner;
            d.name = name;
            d.ext = ext;
            d.body = body;
            d.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            docs.put(d.id, d);
            a.add("data", model(d));
        } else if (op.equals("info") || op.equals("delete")) {
            Doc d = docs.get(p.get("id"));
            if (d == null || !d.owner.equals(owner)) {
                json(ex, answer(404, "文件不存在"));
                return;
            }
            if (op.equals("delete")) docs.remove(d.id);
            else a.add("data", model(d));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(ex, a);
    }

    private boolean nameTaken(String owner, String name) {
        for (Doc d : docs.values()) if (d.owner.equals(owner) && d.name.equals(name)) return true;
        return false;
    }

    /** "w", "s" or "p" from a file name's extension, or null. */
    private static String typeOf(String name) {
        String n = name == null ? "" : name.trim().toLowerCase();
        if (n.endsWith(".doc") || n.endsWith(".docx")) return "w";
        if (n.endsWith(".xls") || n.endsWith(".xlsx")) return "s";
        if (n.endsWith(".ppt") || n.endsWith(".pptx")) return "p";
        return null;
    }

    private JsonObject model(Doc d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("download_url", baseUrl() + "doc/dl/" + d.id + "." + d.ext);
        o.addProperty("create_time", d.created);
        o.addProperty("size", d.body.length);
        return o;
    }

    private void download(HttpExchange ex, String file) throws IOException {
        Doc d;
        synchronized (this) {
            d = docs.get(file.replaceFirst("\\.[a-z]+$", ""));
        }
        if (d == null || !file.equals(d.id + "." + d.ext)) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "application/octet-stream", d.body);
    }

    // ---- template host ----

    private void catalogue(HttpExchange ex, String name) throws IOException {
        JsonArray list = catalogues.get(name);
        if (list == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"url", "img"}) {
                String v = o.get(key).getAsString();
                if (!v.isEmpty() && !v.startsWith("http")) o.addProperty(key, baseUrl() + v);
            }
            out.add(o);
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void templateFile(HttpExchange ex, String path) throws IOException {
        JsonObject o = templateFiles.get(path);
        if (o == null) send(ex, 404, "text/plain", new byte[0]);
        else if (path.endsWith(".png")) send(ex, 200, "image/png", png(path, 90, 120));
        else send(ex, 200, "application/octet-stream", (o.get("name").getAsString() + "\n"
                + o.get("classes").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- video host ----

    private void videoList(HttpExchange ex, Map<String, String> p) throws IOException {
        List<String[]> list = playlists.get(p.get("pid"));
        if (list == null) {
            json(ex, answer(404, "播放列表不存在"));
            return;
        }
        int page = Math.max(1, number(p.get("page"), 1)), size = Math.max(1, number(p.get("size"), 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            String[] v = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("vid", v[0]);
            o.addProperty("pid", v[3]);
            o.addProperty("title", "第" + (i + 1) + "集");
            o.addProperty("desc", v[1]);
            o.addProperty("img", baseUrl() + "media/" + v[0] + ".png");
            o.addProperty("badge", v[2]);
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("page", page);
        data.add("search_lists", items);
        JsonObject a = answer(200, "ok");
        a.add("data", data);
        json(ex, a);
    }

    private void video(HttpExchange ex, String vid) throws IOException {
        if (!videos.containsKey(vid)) {
            json(ex, answer(404, "视频不存在"));
            return;
        }
        JsonObject a = answer(200, "ok");
        a.addProperty("data", baseUrl() + "media/" + vid + ".mp4");
        json(ex, a);
    }

    private void media(HttpExchange ex, String file) throws IOException {
        String[] v = videos.get(file.replaceFirst("\\.(mp4|png)$", ""));
        if (v == null || file.equals(v[0])) send(ex, 404, "text/plain", new byte[0]);
        else if (file.endsWith(".png")) send(ex, 200, "image/png", png(file, 160, 90));
        else send(ex, 200, "video/mp4", (v[0] + " " + v[1] + " " + v[2] + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** A one-colour picture, its colour taken from the name. */
    private static byte[] png(String name, int w, int h) throws IOException {
        // Covers and thumbnails here are one flat colour made from the name's hash, not the real
        // pictures a template or video host would serve; the same name always gives the same
        // colour.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
