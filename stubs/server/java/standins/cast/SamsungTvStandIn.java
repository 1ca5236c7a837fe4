package standins.cast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a Samsung (Tizen) TV on the network, at a loopback address of its own (127.a.b.c),
 * since MSF discovery uses the fixed UDP port 8001. It answers the phone's MSF discover with its
 * alive message (its id and service URI), and serves MSF on one port: GET /api/v2/ (its device
 * info, standins/cast/samsung-device.json), GET /api/v2/webapplication/ (the state of the web app
 * it runs) and the websocket channels /api/v2/channels/NAME, whose ms.webapplication.start runs the
 * web app at the URL given (with its args) and ms.webapplication.stop ends it. The web app it runs
 * answers the sync channel as the stand-in TV's receiver ({@link TvStandIn}). Starting it points
 * the SDK's MSF discovery here ("belsario.msf.address").
 */
public final class SamsungTvStandIn {
    public static final String MSF_PROPERTY = "belsario.msf.address";
    static final int MSF_PORT = 8001;

    private static String address;
    private static DatagramSocket discovery;
    private static ServerSocket msf;
    private static JsonObject device;
    private static String serviceUri;
    /** The URL of the web app on the screen, or null. */
    private static String webApp;

    private SamsungTvStandIn() {
    }

    /** Starts the Samsung TV once and points the SDK's MSF discovery at it; returns its address. */
    public static synchronized String start() throws IOException {
        TvStandIn.start();
        if (discovery == null) {
            device = JsonParser.parseString(TvStandIn.text("standins/cast/samsung-device.json")).getAsJsonObject();
            for (int tries = 0; discovery == null; tries++) {
                address = StandInWebSocket.loopbackAddress();
                try {
                    // The phone's discovery socket has port 8001 on all addresses; this one is on the TV's own.
                    DatagramSocket socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(address, MSF_PORT));
                    discovery = socket;
                } catch (BindException e) {
                    if (tries == 20) {
                        throw e;
                    }
                }
            }
            msf = StandInWebSocket.serve(new InetSocketAddress(address, 0), SamsungTvStandIn::channel, SamsungTvStandIn::http);
            serviceUri = "http://" + address + ":" + msf.getLocalPort() + "/api/v2/";
            Thread thread = new Thread(SamsungTvStandIn::answerDiscovers, "samsung-standin-msf");
            thread.setDaemon(true);
            thread.start();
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

    /** The URL of the web app on the screen, or null. */
    public static synchronized String webApp() {
        return webApp;
    }

    /** The parameters the web app was started with while it runs, or null. */
    public static String launchParams(String url) {
        return TvStandIn.launchParams(url);
    }

    private static synchronized String[] http(String method, String path, String body) {
        if (method.equals("GET") && path.equals("/api/v2/")) {
            JsonObject info = device.deepCopy();
            info.addProperty("uri", serviceUri);
            return new String[]{"200", info.toString()};
        }
        if (method.equals("GET") && path.equals("/api/v2/webapplication/")) {
            JsonObject state = new JsonObject();
            state.addProperty("id", webApp == null ? "" : webApp);
            state.addProperty("running", webApp != null);
            state.addProperty("visible", webApp != null);
            return new String[]{"200", state.toString()};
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
                    if (method.equals("ms.webapplication.start") && params.has("videoURL")) {
                        String url = params.get("videoURL").getAsString();
                        // The web app is its URL without the query that carries its args.
                        String app = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
                        if (webApp != null) {
                            TvStandIn.RUNNING.remove(webApp);
                        }
                        webApp = app;
                        TvStandIn.RUNNING.put(app, params.has("args") ? params.get("args").toString() : "");
                        reply.addProperty("result", true);
                    } else if (method.equals("ms.webapplication.stop") && webApp != null) {
                        TvStandIn.RUNNING.remove(webApp);
                        webApp = null;
                        reply.addProperty("result", true);
                    } else {
                        reply.addProperty("event", "ms.error");
                        JsonObject error = new JsonObject();
                        error.addProperty("message", "unknown method or no web app: " + method);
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

    private static void answerDiscovers() {
        DatagramSocket socket = discovery;
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            try {
                JsonObject message = JsonParser.parseString(
                        new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!message.has("type") || !message.get("type").getAsString().equals("discover")) {
                    continue;
                }
            } catch (RuntimeException e) {
                continue;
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
            byte[] answer = alive.toString().getBytes(StandardCharsets.UTF_8);
            try {
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }
}
