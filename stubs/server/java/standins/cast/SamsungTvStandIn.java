package standins.cast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a Samsung (Tizen) TV on the network, at a loopback address of its own (127.a.b.c),
 * since MSF discovery uses the fixed UDP port 8001. It answers the phone's MSF discover with its
 * alive message (its id and service URI), and serves MSF on one port: GET /api/v2/ (its device
 * info, standins/cast/samsung-device.json, or samsung-msf-device.json for the other model that
 * {@link #startOtherModel()} starts), GET /api/v2/webapplication/ (the state of the web app it runs),
 * GET /api/v2/applications/ID/ (an installed app's state, standins/cast/samsung-apps.txt; 404 for
 * others), PUT there (opens the app's page in the store) and the websocket channels
 * /api/v2/channels/NAME, whose ms.webapplication.start runs the web app at the URL given (with its
 * args), ms.application.start an installed app (with its data), and ms.webapplication.stop ends the
 * web app. The app on its screen answers the sync channel as the stand-in TV's receiver
 * ({@link TvStandIn}). Starting it points the SDK's MSF discovery here ("belsario.msf.address").
 */
public final class SamsungTvStandIn {
    public static final String MSF_PROPERTY = "belsario.msf.address";
    static final int MSF_PORT = 8001;

    private static String address;
    private static DatagramSocket discovery;
    private static ServerSocket msf;
    private static JsonObject device;
    private static String serviceUri;
    private static String deviceResource;
    private static java.util.Set<String> installed;
    /** The app on the screen (a web app by its URL, an installed app by its id), or null; the app whose store page is open. */
    private static String onScreen;
    private static boolean webAppOnScreen;
    private static String storePage;

    private SamsungTvStandIn() {
    }

    /** Starts the Samsung TV once and points the SDK's MSF discovery at it; returns its address. */
    public static String start() throws IOException {
        return start("standins/cast/samsung-device.json");
    }

    /** Starts it as the other model (not typed a Tizen TV, so driven through its installed apps). */
    public static String startOtherModel() throws IOException {
        return start("standins/cast/samsung-msf-device.json");
    }

    private static synchronized String start(String resource) throws IOException {
        TvStandIn.start();
        if (!resource.equals(deviceResource)) {
            // Another TV: nothing of the last one is on its screen.
            deviceResource = resource;
            device = JsonParser.parseString(TvStandIn.text(resource)).getAsJsonObject();
            onScreen = null;
            storePage = null;
        }
        if (discovery == null) {
            installed = new java.util.LinkedHashSet<>();
            for (String line : TvStandIn.text("standins/cast/samsung-apps.txt").split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    installed.add(line.trim());
                }
            }
            address = StandInWebSocket.ownAddress(loopback -> {
                // The phone's discovery socket has port 8001 on all addresses; this one is on the TV's own.
                DatagramSocket socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(loopback, MSF_PORT));
                discovery = socket;
            });
            msf = StandInWebSocket.serve(new InetSocketAddress(address, 0), SamsungTvStandIn::channel, SamsungTvStandIn::http);
            serviceUri = "http://" + address + ":" + msf.getLocalPort() + "/api/v2/";
            TvStandIn.answerDatagrams(discovery, "samsung-standin-msf", StandardCharsets.UTF_8, SamsungTvStandIn::alive);
        }
        System.setProperty(MSF_PROPERTY, address);
        return address;
    }

    /** Stops answering discovery (other test JVMs on this machine share the phone's port 8001). */
    public static synchronized void stop() {
        if (discovery != null) {
            discovery.close();
            discovery = null;
            try {
                msf.close();
            } catch (IOException e) {
                // Already closed.
            }
            System.setProperty(MSF_PROPERTY, "127.0.0.1");
        }
    }

    /** The app on the screen (a web app by its URL, an installed app by its id), or null. */
    public static synchronized String onScreen() {
        return onScreen;
    }

    /** The app whose store page the TV shows, or null. */
    public static synchronized String storePage() {
        return storePage;
    }

    /** The parameters the app was started with while it is on the screen, or null. */
    public static String launchParams(String app) {
        return TvStandIn.launchParams(app);
    }

    /** The app comes to the screen; the one before it ends. */
    private static void show(String app, String params, boolean web) {
        if (onScreen != null) {
            TvStandIn.RUNNING.remove(onScreen);
        }
        onScreen = app;
        webAppOnScreen = web;
        TvStandIn.RUNNING.put(app, params);
    }

    private static synchronized String[] http(String method, String path, String body) {
        if (method.equals("GET") && path.equals("/api/v2/")) {
            JsonObject info = device.deepCopy();
            info.addProperty("uri", serviceUri);
            return new String[]{"200", info.toString()};
        }
        if (method.equals("GET") && path.equals("/api/v2/webapplication/")) {
            boolean running = onScreen != null && webAppOnScreen;
            JsonObject state = new JsonObject();
            state.addProperty("id", running ? onScreen : "");
            state.addProperty("running", running);
            state.addProperty("visible", running);
            return new String[]{"200", state.toString()};
        }
        String prefix = "/api/v2/applications/";
        String app = path.startsWith(prefix) && path.endsWith("/") ? path.substring(prefix.length(), path.length() - 1) : null;
        if (app != null && installed.contains(app) && method.equals("GET")) {
            boolean running = app.equals(onScreen);
            JsonObject state = new JsonObject();
            state.addProperty("id", app);
            state.addProperty("running", running);
            state.addProperty("visible", running);
            return new String[]{"200", state.toString()};
        }
        if (app != null && installed.contains(app) && method.equals("PUT")) {
            storePage = app;
            return new String[]{"200", "true"};
        }
        return new String[]{"404", ""};
    }

    private static StandInWebSocket.Handler channel(String path) {
        if (!path.startsWith("/api/v2/channels/") || path.length() == "/api/v2/channels/".length()) {
            return null;
        }
        String client = UUID.randomUUID().toString();
        return new StandInWebSocket.Handler() {
            private boolean connected;

            @Override
            public void onText(StandInWebSocket socket, String text) throws IOException {
                connect(socket);
                JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                String method = message.has("method") ? message.get("method").getAsString() : "";
                String id = message.has("id") ? message.get("id").getAsString() : "";
                JsonObject params = message.has("params") ? message.getAsJsonObject("params") : new JsonObject();
                JsonObject reply = new JsonObject();
                reply.addProperty("id", id);
                synchronized (SamsungTvStandIn.class) {
                    String app = params.has("id") ? params.get("id").getAsString() : "";
                    if (method.equals("ms.webapplication.start") && params.has("videoURL")) {
                        String url = params.get("videoURL").getAsString();
                        // The web app is its URL without the query that carries its args.
                        show(url.contains("?") ? url.substring(0, url.indexOf('?')) : url,
                                params.has("args") ? params.get("args").toString() : "", true);
                        reply.addProperty("result", true);
                    } else if (method.equals("ms.application.start") && installed.contains(app)) {
                        show(app, params.has("data") ? params.get("data").toString() : "", false);
                        reply.addProperty("result", true);
                    } else if (method.equals("ms.webapplication.stop") && onScreen != null && webAppOnScreen) {
                        TvStandIn.RUNNING.remove(onScreen);
                        onScreen = null;
                        reply.addProperty("result", true);
                    } else {
                        reply.addProperty("event", "ms.error");
                        JsonObject error = new JsonObject();
                        error.addProperty("message", "unknown method, app not installed or no web app: " + method);
                        reply.add("data", error);
                    }
                }
                socket.send(reply.toString());
            }

            /** A client that joins a channel is told so first. */
            private void connect(StandInWebSocket socket) throws IOException {
                if (!connected) {
                    connected = true;
                    JsonObject data = new JsonObject();
                    data.addProperty("id", client);
                    JsonObject event = new JsonObject();
                    event.addProperty("event", "ms.channel.connect");
                    event.add("data", data);
                    socket.send(event.toString());
                }
            }
        };
    }

    /** The TV's alive message (its id and service URI) in answer to the phone's discover, or null for another message. */
    private static String alive(String message) {
        try {
            JsonObject discover = JsonParser.parseString(message).getAsJsonObject();
            if (!discover.has("type") || !discover.get("type").getAsString().equals("discover")) {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        JsonObject v2 = new JsonObject();
        v2.addProperty("uri", serviceUri);
        JsonObject data = new JsonObject();
        data.add("v2", v2);
        JsonObject alive = new JsonObject();
        alive.addProperty("type", "alive");
        alive.addProperty("sid", device.get("id").getAsString());
        alive.addProperty("ttl", 8000);
        alive.add("data", data);
        return alive.toString();
    }
}
