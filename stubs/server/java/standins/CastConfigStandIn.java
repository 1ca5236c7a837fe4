package standins;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the casting SDK's config service, on 127.0.0.1: GET /config?appId= answers the
 * config of that app from standins/cast/config.json (an unknown app gets error 100), with the
 * caller's address as its external address; /ip and /ipv6 report the caller's address; /metrics
 * keeps the metrics events it is sent (base64 JSON in "data"). Starting it sets the system property
 * that the SDK's ConfigFetcher reads ("belsario.config.url").
 */
public final class CastConfigStandIn {
    public static final String PROPERTY = "belsario.config.url";

    private static HttpServer server;
    private static String baseUrl;
    /** The metrics events received, newest last. */
    public static final CopyOnWriteArrayList<String> METRICS = new CopyOnWriteArrayList<>();

    private CastConfigStandIn() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", CastConfigStandIn::dispatch);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(PROPERTY);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = StandInHttp.query(exchange);
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            switch (path) {
                case "/config":
                    config(exchange, query.get("appId"), caller);
                    break;
                case "/ip":
                    StandInHttp.send(exchange, 200, "{\"externalIpAddress\":\"" + caller + "\"}");
                    break;
                case "/ipv6":
                    exchange.getResponseHeaders().set("X-Vzb-Client-Ip", caller);
                    StandInHttp.send(exchange, 200, "{}");
                    break;
                case "/metrics":
                    String data = query.get("data");
                    METRICS.add(data == null ? "" : new String(java.util.Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
                    StandInHttp.send(exchange, 200, "{}");
                    break;
                default:
                    StandInHttp.notFound(exchange, path);
            }
        } catch (RuntimeException e) {
            StandInHttp.send(exchange, 500, "{\"message\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static void config(HttpExchange exchange, String appId, String caller) throws IOException {
        String text = new String(StandInHttp.bytes("standins/cast/config.json"), StandardCharsets.UTF_8)
                .replace("{{base}}", baseUrl);
        JsonObject apps = com.google.gson.JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("apps");
        if (appId == null || !apps.has(appId)) {
            StandInHttp.send(exchange, 200, "{\"error\":{\"code\":100,\"message\":\"unknown app " + appId + "\"}}");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("kind", "config#" + appId);
        data.addProperty("updated", java.time.Instant.now().toString());
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(apps.get(appId));
        data.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("externalIpAddress", caller);
        answer.add("data", data);
        StandInHttp.send(exchange, answer);
    }
}
