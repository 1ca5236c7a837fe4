package standins.cast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the casting SDK's RSVP service, on 127.0.0.1: POST /screen/set with
 * {"data": {app_id, screen_device_type, screen_device_id, remote_device_id[, vga_applet_id]}} keeps
 * that RSVP for the screen device and answers {"status": "success"}; a request without an app or a
 * screen device id gets {"status": "error"}. Starting it sets the system property that the SDK's
 * RsvpSetter reads ({@value #PROPERTY}).
 */
public final class RsvpStandIn {
    public static final String PROPERTY = "belsario.rsvp.url";

    private static HttpServer server;
    /** The last RSVP of each screen device id. */
    private static final Map<String, JsonObject> RSVPS = new ConcurrentHashMap<>();

    private RsvpStandIn() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/screen/set", RsvpStandIn::set);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/screen/set";
        System.setProperty(PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            RSVPS.clear();
            System.clearProperty(PROPERTY);
        }
    }

    /** The last RSVP set for a screen device, or null. */
    public static JsonObject rsvp(String screenDeviceId) {
        return RSVPS.get(screenDeviceId);
    }

    private static void set(HttpExchange exchange) throws IOException {
        try {
            String status = "error";
            if (exchange.getRequestMethod().equals("POST")) {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                try {
                    JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                    if (data != null && data.has("app_id") && data.has("screen_device_id")) {
                        RSVPS.put(data.get("screen_device_id").getAsString(), data);
                        status = "success";
                    }
                } catch (RuntimeException e) {
                    status = "error";
                }
            }
            byte[] bytes = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }
}
