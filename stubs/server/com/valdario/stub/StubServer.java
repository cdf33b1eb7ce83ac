package com.valdario.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's server, which cannot be had: an HTTP server on 127.0.0.1 (OkHttp's
 * MockWebServer with this Dispatcher) that keeps its records in memory, seeded from
 * stubs/data/stub-seed*.json, and answers the endpoints of ReqService by doing their work on those
 * records, in the EntityObject envelope ({"status", "message", "data"}) the app reads. It also
 * serves the push WebSocket (/pusher/...): {@link #push} sends a message to every open socket.
 * SMS codes are not sent anywhere: each one is kept in the "sms" records, where a run reads it.
 */
public class StubServer extends Dispatcher {

    public static final int OK = 200;
    public static final int FAIL = 500;
    /** The app's status for "this account has no password yet, log in with a code". */
    public static final int NO_PASSWORD = 1008;

    interface Handler {
        JsonObject handle(Call call);
    }

    /** One request, as a handler sees it. */
    public static class Call {
        public String method;
        public String path;
        public List<String> params = new ArrayList<>();
        public HttpUrl url;
        public JsonObject body;
        public JsonObject user;
        /** The body as sent, and its Content-Type (a multipart upload has no JSON body). */
        public byte[] raw;
        public String contentType;

        public String query(String name) {
            String value = url.queryParameter(name);
            return value == null ? "" : value;
        }

        public String body(String name) {
            JsonElement value = body == null ? null : body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    private final Gson gson = new Gson();
    private final MockWebServer web = new MockWebServer();
    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private final Map<Pattern, Boolean> open = new LinkedHashMap<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /** Files answered as they are on GET, by path (uploads, web pages), and their content types. */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new java.util.concurrent.ConcurrentHashMap<>();
    final JsonObject db;

    /** The seed files: the shared records, then each package's own (their tables add to the shared ones). */
    private static final String[] SEEDS = {"stub-seed.json", "stub-seed-home.json", "stub-seed-police.json",
            "stub-seed-equipment.json", "stub-seed-space.json", "stub-seed-inventory.json", "stub-seed-person.json",
            "stub-seed-personal.json", "stub-seed-vehicle.json"};

    public StubServer() {
        db = new JsonObject();
        for (String seed : SEEDS) {
            java.io.InputStream in = StubServer.class.getClassLoader().getResourceAsStream(seed);
            if (in == null) {
                continue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> records : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    table(records.getKey()).addAll(records.getValue().getAsJsonArray());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        new LoginRoutes(this).register();
        new InventoryRoutes(this).register();
        new HomeRoutes(this).register();
        new PoliceRoutes(this).register();
        new SpaceRoutes(this).register();
        new EquipmentRoutes(this).register();
        new VehicleRoutes(this).register();
        new PersonRoutes(this).register();
        new PersonalRoutes(this).register();
        web.setDispatcher(this);
    }

    public StubServer start() throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1000, "bye");
        }
        web.shutdown();
    }

    /** The base URL that the app's "baseUrl" setting takes. */
    public String baseUrl() {
        return web.url("/api/").toString();
    }

    /** The push URL that the app's "pushUrl" setting takes; the app appends its token. */
    public String pushUrl() {
        return web.url("/pusher/palmBhall/websocket").toString().replaceFirst("^http", "ws") + "?token=";
    }

    /** The records of one kind, e.g. "users" or "sms". */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** The last SMS code sent to the phone. */
    public synchronized String lastSmsCode(String phone) {
        String code = null;
        for (JsonElement e : table("sms")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        return code;
    }

    String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("type", type);
        sms.addProperty("code", code);
        table("sms").add(sms);
        return code;
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends a text message to every open push socket; returns how many got it. */
    public int push(String text) {
        int sent = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(text)) {
                sent++;
            }
        }
        return sent;
    }

    /** How many requests the server has answered. */
    public int requestCount() {
        return web.getRequestCount();
    }

    /** Serves the content at the path from now on; returns its address. */
    public String putFile(String path, String contentType, byte[] content) {
        serve(path, contentType, content);
        return fileUrl(path);
    }

    /** As putFile, before the server has started (its address is not known yet). */
    void serve(String path, String contentType, byte[] content) {
        files.put(path, content);
        fileTypes.put(path, contentType);
    }

    /** The address of a path on this server, e.g. "/docx/update-log" or "//#/externalLink/plamPolicy". */
    public String fileUrl(String path) {
        return "http://" + web.getHostName() + ":" + web.getPort() + path;
    }

    public int openSockets() {
        return sockets.size();
    }

    /** Registers a handler for "METHOD path", where {x} in the path stands for one segment. */
    void route(String method, String path, Handler handler) {
        route(method, path, false, handler);
    }

    /** As route(), for an endpoint that answers without a login token. */
    void openRoute(String method, String path, Handler handler) {
        route(method, path, true, handler);
    }

    private void route(String method, String path, boolean withoutLogin, Handler handler) {
        Pattern pattern = Pattern.compile(method + " /api/" + path.replaceAll("\\{[^/]+\\}", "([^/]+)"));
        routes.put(pattern, handler);
        open.put(pattern, withoutLogin);
    }

    JsonObject ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", OK);
        envelope.addProperty("message", "操作成功");
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return envelope;
    }

    JsonObject fail(int status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        return envelope;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if ("GET".equals(request.getMethod()) && files.containsKey(url.encodedPath())) {
            return new MockResponse().setHeader("Content-Type", fileTypes.get(url.encodedPath()))
                    .setBody(new okio.Buffer().write(files.get(url.encodedPath())));
        }
        if (url.encodedPath().startsWith("/pusher/")) {
            if (find("users", "token", url.queryParameter("token") == null ? "" : url.queryParameter("token")) == null) {
                return new MockResponse().setResponseCode(401);
            }
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    sockets.add(webSocket);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    sockets.remove(webSocket);
                    webSocket.close(code, reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    sockets.remove(webSocket);
                }
            });
        }
        String key = request.getMethod() + " " + url.encodedPath();
        for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
            Matcher m = route.getKey().matcher(key);
            if (!m.matches()) {
                continue;
            }
            Call call = new Call();
            call.method = request.getMethod();
            call.path = url.encodedPath();
            call.url = url;
            for (int i = 1; i <= m.groupCount(); i++) {
                call.params.add(HttpUrl.parse("http://h/" + m.group(i)).pathSegments().get(0));
            }
            call.raw = request.getBody().readByteArray();
            call.contentType = request.getHeader("Content-Type");
            String text = new String(call.raw, StandardCharsets.UTF_8);
            if (!text.isEmpty() && (call.contentType == null || !call.contentType.startsWith("multipart/"))) {
                call.body = JsonParser.parseString(text).getAsJsonObject();
            }
            String token = request.getHeader("token");
            call.user = token == null || token.isEmpty() ? null : find("users", "token", token);
            if (call.user == null && !open.get(route.getKey())) {
                return json(fail(401, "登录已过期，请重新登录"));
            }
            synchronized (this) {
                return json(route.getValue().handle(call));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse json(JsonObject envelope) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(envelope));
    }
}
