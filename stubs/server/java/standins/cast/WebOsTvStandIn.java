package standins.cast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for an LG webOS TV on the network, at a loopback address of its own (127.a.b.c), since
 * webOS keeps its second-screen socket on the fixed port 3000. It answers the SSDP search for the
 * webOS second screen, serves its device description (standins/cast/webos-description.xml) and
 * speaks SSAP over a websocket on port 3000: hello, register with PIN pairing (the TV shows a PIN,
 * {@link #shownPin()}, which the user types on the phone: setPin; the client key it then issues
 * registers that phone at once later), and, on a registered socket only, the foreground app, the
 * installed apps (standins/cast/webos-apps.txt), launch and launchWebApp, and the pointer input
 * socket whose button presses wake the screen. The receiver app launched on it runs the stand-in
 * TV's receiver side of the sync channel ({@link TvStandIn}). Starting it points the SDK's SSDP
 * search here ({@value TvStandIn#SSDP_PROPERTY}), in place of the DIAL TV.
 */
public final class WebOsTvStandIn {
    static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";
    static final int SSAP_PORT = 3000;

    private static String address;
    private static ServerSocket ssap;
    private static HttpServer http;
    private static DatagramSocket ssdp;
    private static String description;
    private static List<String> installed;
    private static String foreground;
    /** The client keys the TV has issued. */
    private static final Set<String> CLIENT_KEYS = ConcurrentHashMap.newKeySet();
    /** The sockets that registered, and the pointer sockets the TV opened. */
    private static final Set<StandInWebSocket> REGISTERED = ConcurrentHashMap.newKeySet();
    private static final Set<String> POINTER_PATHS = ConcurrentHashMap.newKeySet();
    /** The buttons pressed on the pointer socket, oldest first. */
    private static final List<String> PRESSED = new ArrayList<>();
    /** A register waiting for its PIN: the socket, its request id and the PIN on the screen. */
    private static StandInWebSocket pairing;
    private static String pairingId;
    private static String pin;
    private static final SecureRandom RANDOM = new SecureRandom();

    private WebOsTvStandIn() {
    }

    /** Starts the webOS TV once and points the SDK's search at it; returns its address. */
    public static synchronized String start() throws IOException {
        TvStandIn.start();
        if (ssap == null) {
            description = TvStandIn.text("standins/cast/webos-description.xml");
            installed = new ArrayList<>();
            for (String line : TvStandIn.text("standins/cast/webos-apps.txt").split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    installed.add(line.trim());
                }
            }
            foreground = installed.get(0);
            address = StandInWebSocket.ownAddress(loopback -> ssap = StandInWebSocket.serve(new InetSocketAddress(loopback, SSAP_PORT), WebOsTvStandIn::handler));
            http = HttpServer.create(new InetSocketAddress(address, 0), 0);
            http.createContext("/webos.xml", exchange -> {
                try {
                    TvStandIn.send(exchange, 200, description);
                } finally {
                    exchange.close();
                }
            });
            http.start();
            ssdp = new DatagramSocket(new InetSocketAddress(address, 0));
            TvStandIn.answerSearches(ssdp, "webos-standin-ssdp", SEARCH_TARGET, () -> new TvStandIn.SearchAnswer("http://" + address + ":" + http.getAddress().getPort() + "/webos.xml",
                    "WebOS/" + TvStandIn.element(description, "osVersion") + " UPnP/1.0", TvStandIn.element(description, "UDN") + "::" + SEARCH_TARGET));
        }
        System.setProperty(TvStandIn.SSDP_PROPERTY, address + ":" + ssdp.getLocalPort());
        return address;
    }

    /** The PIN the TV shows while a phone pairs, or null. */
    public static synchronized String shownPin() {
        return pin;
    }

    /** The app in the foreground. */
    public static synchronized String foregroundApp() {
        return foreground;
    }

    /** The buttons pressed on the TV's pointer socket, oldest first. */
    public static synchronized List<String> pressedButtons() {
        return new ArrayList<>(PRESSED);
    }

    private static StandInWebSocket.Handler handler(String path) {
        if (path.equals("/")) {
            return new StandInWebSocket.Handler() {
                @Override
                public void onText(StandInWebSocket socket, String text) throws IOException {
                    onSsap(socket, JsonParser.parseString(text).getAsJsonObject());
                }

                @Override
                public void onClose(StandInWebSocket socket) {
                    synchronized (WebOsTvStandIn.class) {
                        REGISTERED.remove(socket);
                        if (socket == pairing) {
                            pairing = null;
                            pin = null;
                        }
                    }
                }
            };
        }
        if (POINTER_PATHS.contains(path)) {
            // Pointer messages are "type:button\nname:KEY\n\n".
            return (socket, text) -> {
                for (String line : text.split("\n")) {
                    if (line.startsWith("name:")) {
                        synchronized (WebOsTvStandIn.class) {
                            PRESSED.add(line.substring("name:".length()));
                        }
                    }
                }
            };
        }
        return null;
    }

    private static synchronized void onSsap(StandInWebSocket socket, JsonObject message) throws IOException {
        String type = string(message, "type");
        String id = string(message, "id");
        JsonObject payload = message.has("payload") && message.get("payload").isJsonObject()
                ? message.getAsJsonObject("payload") : new JsonObject();
        if (type.equals("hello")) {
            JsonObject hello = new JsonObject();
            hello.addProperty("protocolVersion", 1);
            hello.addProperty("deviceType", "tv");
            hello.addProperty("deviceOS", "webOS");
            hello.addProperty("deviceOSVersion", TvStandIn.element(description, "osVersion"));
            hello.addProperty("deviceUUID", TvStandIn.element(description, "UDN").substring("uuid:".length()));
            JsonArray pairingTypes = new JsonArray();
            pairingTypes.add("PIN");
            hello.add("pairingTypes", pairingTypes);
            reply(socket, "hello", id, hello);
        } else if (type.equals("register")) {
            register(socket, id, string(payload, "client-key"));
        } else if (!type.equals("request")) {
            error(socket, id, "400 unknown message type");
        } else if (string(message, "uri").equals("ssap://pairing/setPin")) {
            setPin(socket, id, string(payload, "pin"));
        } else if (!REGISTERED.contains(socket)) {
            error(socket, id, "401 insufficient permissions (not registered)");
        } else {
            request(socket, id, string(message, "uri"), payload);
        }
    }

    /** A known client key registers at once; otherwise the TV shows a PIN for the user to type on the phone. */
    private static void register(StandInWebSocket socket, String id, String clientKey) throws IOException {
        if (CLIENT_KEYS.contains(clientKey)) {
            registered(socket, id, clientKey);
        } else if (pairing != null && pairing != socket) {
            error(socket, id, "409 register already in progress");
        } else {
            // Every new register pairs by PIN, and the payload's pairingType is never read. A
            // webOS TV also offers PROMPT pairing, where the user accepts the phone on the TV.
            pairing = socket;
            pairingId = id;
            pin = String.format("%08d", RANDOM.nextInt(100_000_000));
            JsonObject shown = returnValue(true);
            shown.addProperty("pairingType", "PIN");
            reply(socket, "response", id, shown);
        }
    }

    private static void setPin(StandInWebSocket socket, String id, String typed) throws IOException {
        if (socket != pairing) {
            error(socket, id, "400 no pairing in progress");
        } else if (!typed.equals(pin)) {
            error(socket, id, "500 Application error");
        } else {
            reply(socket, "response", id, returnValue(true));
            String clientKey = UUID.randomUUID().toString().replace("-", "");
            CLIENT_KEYS.add(clientKey);
            registered(socket, pairingId, clientKey);
            pairing = null;
            pin = null;
        }
    }

    private static void registered(StandInWebSocket socket, String id, String clientKey) throws IOException {
        REGISTERED.add(socket);
        JsonObject key = new JsonObject();
        key.addProperty("client-key", clientKey);
        reply(socket, "registered", id, key);
    }

    private static void request(StandInWebSocket socket, String id, String uri, JsonObject payload) throws IOException {
        switch (uri) {
            case "ssap://com.webos.applicationManager/getForegroundAppInfo": {
                JsonObject info = returnValue(true);
                info.addProperty("appId", foreground);
                reply(socket, "response", id, info);
                break;
            }
            case "ssap://com.webos.applicationManager/listApps": {
                JsonObject apps = returnValue(true);
                JsonArray list = new JsonArray();
                for (String app : installed) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", app);
                    list.add(entry);
                }
                apps.add("apps", list);
                reply(socket, "response", id, apps);
                break;
            }
            case "ssap://system.launcher/launch":
                launch(socket, id, string(payload, "id"), payload.has("params") ? payload.get("params").toString() : "");
                break;
            case "ssap://webapp/launchWebApp":
                launch(socket, id, string(payload, "webAppId"), payload.has("urlParams") ? payload.get("urlParams").toString() : "");
                break;
            case "ssap://com.webos.service.networkinput/getPointerInputSocket": {
                String path = "/resources/" + UUID.randomUUID().toString().replace("-", "") + "/netinput.pointer.sock";
                POINTER_PATHS.add(path);
                JsonObject pointer = returnValue(true);
                pointer.addProperty("socketPath", "ws://" + address + ":" + SSAP_PORT + path);
                reply(socket, "response", id, pointer);
                break;
            }
            default:
                error(socket, id, "404 no such service or method");
        }
    }

    /** The app comes to the foreground; an installed receiver app then answers the sync channel. */
    private static void launch(StandInWebSocket socket, String id, String app, String params) throws IOException {
        if (!installed.contains(app)) {
            error(socket, id, "404 app not found");
            return;
        }
        TvStandIn.RUNNING.remove(foreground);
        foreground = app;
        TvStandIn.RUNNING.put(app, params);
        JsonObject launched = returnValue(true);
        launched.addProperty("id", app);
        reply(socket, "response", id, launched);
    }

    /** The parameters the app was launched with while it is in the foreground, or null. */
    public static String launchParams(String app) {
        return TvStandIn.launchParams(app);
    }

    private static JsonObject returnValue(boolean value) {
        JsonObject payload = new JsonObject();
        payload.addProperty("returnValue", value);
        return payload;
    }

    private static void reply(StandInWebSocket socket, String type, String id, JsonObject payload) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("id", id);
        message.add("payload", payload);
        socket.send(message.toString());
    }

    private static void error(StandInWebSocket socket, String id, String error) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("type", "error");
        message.addProperty("id", id);
        message.addProperty("error", error);
        message.add("payload", new JsonObject());
        socket.send(message.toString());
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
