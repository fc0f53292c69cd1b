// The stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's
// POST <server>/<path> calls with the {code, message, msg, data} envelope, keeps its data in
// memory while it runs, and stores uploaded files to serve them back at GET /files/<key>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    static final int OK = 200;
    static final int REFUSED = 501;
    static final int NO_SESSION = 700;

    /** A request refused with a code and a message; the envelope carries both. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(String message) {
            this(REFUSED, message);
        }

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call of an endpoint: the JSON body (or the text parts of a multipart body) and its user. */
    static class Call {
        JsonObject body = new JsonObject();
        Map<String, Part> parts = new HashMap<>();
        JsonObject user;
        String token;
        String baseUrl;

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String required(String key, String message) {
            String value = str(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(message);
            }
            return value.trim();
        }

        int integer(String key, int fallback) {
            String value = str(key);
            try {
                return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Refusal(key + " is not a number");
            }
        }
    }

    static class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    interface Handler {
        Object handle(Call call);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private StubServer(int port) throws IOException {
        store = new Store(Store.dataDir());
        AccountApi.register(this);
        GoodsApi.register(this);
        RecordsApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server at " + server.getBaseUrl());
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** An endpoint reached only with a known token. */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
        open.put(path, false);
    }

    /** An endpoint reached without a token (login, codes, dictionaries). */
    void onOpen(String path, Handler handler) {
        handlers.put(path, handler);
        open.put(path, true);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                status = serveFile(exchange, path.substring("files/".length()));
            } else if (!exchange.getRequestMethod().equals("POST")) {
                status = send(exchange, 405, json("error", "only POST"));
            } else if (path.equals("qiniu/upload")) {
                status = qiniuUpload(exchange, body);
            } else if (handlers.containsKey(path)) {
                status = send(exchange, 200, envelope(exchange, path, body));
            } else {
                status = send(exchange, 404, json("error", "no such path: " + path));
            }
        } catch (RuntimeException e) {
            status = send(exchange, 400, json("error", String.valueOf(e.getMessage())));
        }
        System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
    }

    private JsonObject envelope(HttpExchange exchange, String path, byte[] body) {
        Call call = new Call();
        call.baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        int code = OK;
        String message = "成功";
        Object data = null;
        synchronized (store) {
            try {
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    call.parts = parseMultipart(contentType, body);
                } else if (body.length > 0) {
                    JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject()) {
                        call.body = parsed.getAsJsonObject();
                    }
                }
                if (!open.get(path)) {
                    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                    call.token = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "").trim();
                    call.user = userOf(call.token);
                }
                data = handlers.get(path).handle(call);
            } catch (Refusal r) {
                code = r.code;
                message = r.getMessage();
            } catch (RuntimeException e) {
                code = REFUSED;
                message = "请求格式错误: " + e.getMessage();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        reply.add("data", GSON.toJsonTree(data));
        return reply;
    }

    private JsonObject userOf(String token) {
        String mobile = store.tokens.get(token);
        if (mobile == null) {
            throw new Refusal(NO_SESSION, "登录已失效，请重新登录");
        }
        return store.users.get(mobile);
    }

    /** Qiniu-style upload: parts token, key and file; the token must be the config's upload token. */
    private int qiniuUpload(HttpExchange exchange, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/form-data")) {
            return send(exchange, 400, json("error", "multipart/form-data expected"));
        }
        Map<String, Part> parts = parseMultipart(contentType, body);
        String token = text(parts.get("token"));
        synchronized (store) {
            // The upload token is only compared for equality with the stored config value, unlike
            // Qiniu, which checks a signed upload token and its policy.
            if (token == null || !token.equals(store.config.get("qiNiuUploadToken").getAsString())) {
                return send(exchange, 401, json("error", "bad token"));
            }
            Part file = parts.get("file");
            if (file == null) {
                return send(exchange, 400, json("error", "file is missing"));
            }
            // The hash returned here is the lowercase hex SHA-1 of the file bytes, unlike Qiniu's
            // hash, which is its own etag encoding in URL-safe Base64.
            String hash = sha1(file.bytes);
            String key = text(parts.get("key"));
            key = key == null || key.isEmpty() ? hash : key;
            storeFile(key, file);
            JsonObject reply = json("key", key);
            reply.addProperty("hash", hash);
            return send(exchange, 200, reply);
        }
    }

    void storeFile(String key, Part file) {
        store.files.put(key, file.bytes);
        store.fileTypes.put(key, file.contentType == null ? "application/octet-stream" : file.contentType);
    }

    private int serveFile(HttpExchange exchange, String key) throws IOException {
        byte[] bytes;
        String type;
        synchronized (store) {
            bytes = store.files.get(key);
            type = store.fileTypes.get(key);
        }
        if (bytes == null) {
            return send(exchange, 404, json("error", "no such file"));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    /** One page of rows as the app's list classes read it: page, pageSize, sumPage and bookList. */
    static JsonObject page(Call call, java.util.List<JsonObject> rows) {
        int page = Math.max(1, call.integer("currentPage", 1));
        int size = Math.max(1, call.integer("pageSize", 20));
        com.google.gson.JsonArray bookList = new com.google.gson.JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            bookList.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("pageSize", size);
        data.addProperty("sumPage", (rows.size() + size - 1) / size);
        data.add("bookList", bookList);
        return data;
    }

    static String text(Part part) {
        return part == null ? null : new String(part.bytes, StandardCharsets.UTF_8);
    }

    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new Refusal("multipart boundary missing");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2;
            part.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String sha1(byte[] bytes) {
        try {
            return Store.hex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static int send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
