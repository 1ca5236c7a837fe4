package standins.cast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Sony TV with the Scalar web API on the network, at a loopback address of its own
 * (127.a.b.c), since the SDK reaches that API on port 80 of the TV's address. It answers the SSDP
 * search for the ScalarWebAPI service, serves its device description
 * (standins/cast/sony-description.xml) and speaks JSON-RPC under /sony: accessControl's actRegister
 * with PIN pairing (the TV shows a PIN, {@link #shownPin()}, which the user types on the phone; the
 * right one registers the client and gets an auth cookie), and, with that cookie only, appControl's
 * setActiveApp, avContent's getPlayingContentInfo (a web app in front reports source and uri
 * "unknown"), system's setWolMode and getSystemInformation, and the IRCC SOAP key, whose Home code
 * closes the web app. The receiver app launched on it runs the stand-in TV's receiver side of the
 * sync channel ({@link TvStandIn}). Starting it points the SDK's SSDP search here
 * ({@value TvStandIn#SSDP_PROPERTY}), in place of the DIAL TV.
 */
public final class SonyTvStandIn {
    static final String SEARCH_TARGET = "urn:schemas-sony-com:service:ScalarWebAPI:1";
    static final String MAC_ADDRESS = "fc:f1:52:00:00:03";
    private static final String HOME_KEY = "AAAAAQAAAAEAAABgAw==";

    private static String address;
    private static HttpServer http;
    private static DatagramSocket ssdp;
    private static String description;
    /** The web app in front (its uri), or null while the TV shows its input. */
    private static String foreground;
    private static boolean wolMode;
    private static String pin;
    /** The registered clients, and the auth cookies the TV has issued. */
    private static final Set<String> CLIENTS = ConcurrentHashMap.newKeySet();
    private static final Set<String> COOKIES = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SonyTvStandIn() {
    }

    /** Starts the Sony TV once and points the SDK's search at it; returns its address. */
    public static synchronized String start() throws IOException {
        TvStandIn.start();
        if (http == null) {
            description = TvStandIn.text("standins/cast/sony-description.xml");
            address = StandInWebSocket.ownAddress(loopback -> http = HttpServer.create(new InetSocketAddress(loopback, 80), 0));
            http.createContext("/dd.xml", exchange -> {
                try {
                    TvStandIn.send(exchange, 200, description);
                } finally {
                    exchange.close();
                }
            });
            http.createContext("/sony/IRCC", SonyTvStandIn::ircc);
            http.createContext("/sony/", SonyTvStandIn::jsonRpc);
            http.start();
            ssdp = new DatagramSocket(new InetSocketAddress(address, 0));
            TvStandIn.answerSearches(ssdp, "sony-standin-ssdp", SEARCH_TARGET, () -> new TvStandIn.SearchAnswer("http://" + address + ":80/dd.xml",
                    "Linux/2.6 UPnP/1.0 KDL-50W800C/1.0", TvStandIn.element(description, "UDN") + "::" + SEARCH_TARGET));
        }
        System.setProperty(TvStandIn.SSDP_PROPERTY, address + ":" + ssdp.getLocalPort());
        return address;
    }

    /** Turns the TV off: its web app closes, and the pairings and cookies are gone. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            ssdp.close();
            if (foreground != null) {
                TvStandIn.RUNNING.remove(foreground);
            }
            foreground = null;
            pin = null;
            wolMode = false;
            CLIENTS.clear();
            COOKIES.clear();
        }
    }

    /** The PIN the TV shows while a phone pairs, or null. */
    public static synchronized String shownPin() {
        return pin;
    }

    /** The web app in front (its uri), or null while the TV shows its input. */
    public static synchronized String foregroundApp() {
        return foreground;
    }

    /** Whether the TV wakes on LAN. */
    public static synchronized boolean wolMode() {
        return wolMode;
    }

    private static void jsonRpc(HttpExchange exchange) throws IOException {
        try {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String service = exchange.getRequestURI().getPath().substring("/sony/".length());
            String method = request.get("method").getAsString();
            JsonArray params = request.getAsJsonArray("params");
            JsonObject reply = new JsonObject();
            reply.add("id", request.get("id"));
            int code = 200;
            synchronized (SonyTvStandIn.class) {
                if (service.equals("accessControl") && method.equals("actRegister")) {
                    code = register(exchange, params.get(0).getAsJsonObject().get("clientid").getAsString(), reply);
                } else if (!COOKIES.contains(String.valueOf(cookie(exchange)))) {
                    code = 403;
                    reply.add("error", error(403, "Forbidden"));
                } else {
                    reply.add("result", call(service + "/" + method, params));
                    if (reply.get("result") == null) {
                        reply.add("error", error(12, "No Such Method"));
                    }
                }
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * actRegister: a registered client, or one that sends the shown PIN (basic auth, empty user),
     * gets a new auth cookie; any other is refused with 401 and the TV shows a PIN.
     */
    private static int register(HttpExchange exchange, String client, JsonObject reply) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String sent = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            sent = new String(Base64.getDecoder().decode(authorization.substring("Basic ".length())), StandardCharsets.UTF_8);
        }
        if (pin != null && (":" + pin).equals(sent)) {
            CLIENTS.add(client);
            pin = null;
        }
        if (!CLIENTS.contains(client)) {
            if (pin == null) {
                pin = String.format("%04d", RANDOM.nextInt(10000));
            }
            reply.add("error", error(401, "Unauthorized"));
            return 401;
        }
        byte[] token = new byte[16];
        RANDOM.nextBytes(token);
        String cookie = "auth=" + java.util.HexFormat.of().formatHex(token);
        COOKIES.add(cookie);
        exchange.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/sony; Max-Age=1209600");
        reply.add("result", new JsonArray());
        return 200;
    }

    /** The result of a call of a registered client, or null for a method the TV doesn't have. */
    private static JsonArray call(String method, JsonArray params) {
        JsonArray result = new JsonArray();
        switch (method) {
            case "appControl/setActiveApp": {
                String uri = params.get(0).getAsJsonObject().get("uri").getAsString();
                if (foreground != null) {
                    TvStandIn.RUNNING.remove(foreground);
                }
                foreground = uri;
                TvStandIn.run(uri, params.get(0).getAsJsonObject().get("data").getAsString());
                return result;
            }
            case "avContent/getPlayingContentInfo": {
                JsonObject playing = new JsonObject();
                playing.addProperty("source", foreground != null ? "unknown" : "tv:dvbt");
                playing.addProperty("uri", foreground != null ? "unknown" : "tv:dvbt?trip=1.1.1&srvName=Stand-in");
                result.add(playing);
                return result;
            }
            case "system/setWolMode":
                wolMode = params.get(0).getAsJsonObject().get("enabled").getAsBoolean();
                return result;
            case "system/getWolMode": {
                JsonObject mode = new JsonObject();
                mode.addProperty("enabled", wolMode);
                result.add(mode);
                return result;
            }
            case "system/getSystemInformation": {
                JsonObject info = new JsonObject();
                info.addProperty("product", "TV");
                info.addProperty("model", TvStandIn.element(description, "modelName"));
                info.addProperty("macAddr", MAC_ADDRESS);
                result.add(info);
                return result;
            }
            default:
                return null;
        }
    }

    /** IRCC: the Home key closes the web app in front. */
    private static void ircc(HttpExchange exchange) throws IOException {
        try {
            String soap = body(exchange);
            synchronized (SonyTvStandIn.class) {
                if (!COOKIES.contains(String.valueOf(cookie(exchange)))) {
                    TvStandIn.send(exchange, 403, "");
                    return;
                }
                if (soap.contains("<IRCCCode>" + HOME_KEY + "</IRCCCode>") && foreground != null) {
                    TvStandIn.RUNNING.remove(foreground);
                    foreground = null;
                }
            }
            TvStandIn.send(exchange, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<s:Body><u:X_SendIRCCResponse xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"/></s:Body></s:Envelope>");
        } finally {
            exchange.close();
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The auth cookie the request carries, or null. */
    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            if (part.trim().startsWith("auth=")) {
                return part.trim();
            }
        }
        return null;
    }

    private static JsonArray error(int code, String message) {
        JsonArray error = new JsonArray();
        error.add(code);
        error.add(message);
        return error;
    }
}
