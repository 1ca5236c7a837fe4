package standins.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Stand-in for a TV on the network: a DIAL device on 127.0.0.1. It answers the SSDP searches
 * (M-SEARCH) sent to its UDP port, serves its device description (standins/cast/tv-description.xml)
 * with the Application-URL header, and the DIAL resources of the apps installed on it
 * (standins/cast/tv-apps.txt): GET gives an app's state, POST launches it and keeps its launch
 * parameters, DELETE on its run resource stops it. Started as a Roku ({@link #startRoku()}, with
 * standins/cast/roku-description.xml), it answers the ECP search as well, with its ECP root: the
 * description at /, query/device-info, query/apps (the installed apps with an ECP channel id) and
 * POST launch/ID, which runs that app as a DIAL launch does. Started as a Fire TV ({@link #startFireTv()}, with
 * standins/cast/firetv-description.xml), it has the apps of standins/cast/firetv-apps.txt and answers
 * as the Fling SDK's install service at the address in {@value #INSTALL_PROPERTY}: GET /install gives
 * its name, POST /install/ASIN installs that app of its store. While an app runs, its receiver side answers the
 * sync messages that come over the sync channel (the PubNub stand-in): hello, start_video, play,
 * pause, seek, stop and exit, reporting the video's status back. Starting it sets the system
 * property that the SDK's SSDP search reads ({@value #SSDP_PROPERTY}), so searches come here, not
 * to the multicast group.
 */
public final class TvStandIn {
    public static final String SSDP_PROPERTY = "belsario.ssdp.address";
    /** Where the Fling install stand-in (com.amazon.whisperplay.install) finds a Fire TV's install service. */
    public static final String INSTALL_PROPERTY = "whisperplay.install.address";
    static final String DIAL_SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1";
    static final String ECP_SEARCH_TARGET = "roku:ecp";

    private static HttpServer server;
    private static DatagramSocket ssdp;
    private static String baseUrl;
    private static Set<String> installed;
    /** ECP channel ids of the installed apps that have one, by DIAL name. */
    private static Map<String, String> channels;
    /** A Fire TV's app store: the DIAL names of its apps by ASIN. */
    private static Map<String, String> store;
    /** The TV's device description; a Roku (one of ECP_DESCRIPTION) also speaks ECP. */
    private static String description;
    private static boolean roku;
    private static boolean fireTv;
    private static final String DIAL_DESCRIPTION = "standins/cast/tv-description.xml";
    private static final String ECP_DESCRIPTION = "standins/cast/roku-description.xml";
    private static final String FIRETV_DESCRIPTION = "standins/cast/firetv-description.xml";
    /** Running apps with the parameters they were launched with. */
    static final Map<String, String> RUNNING = new ConcurrentHashMap<>();
    /** The receiver's video (from start_video), its status, and its position in seconds at positionAt. */
    private static JsonObject video;
    private static String status = "IDLE";
    private static long position;
    private static long positionAt;

    private TvStandIn() {
    }

    /** Starts the TV once and points the SDK's search at it; returns its HTTP address. */
    public static String start() throws IOException {
        return start(DIAL_DESCRIPTION);
    }

    /** Starts the TV as a Roku (DIAL and ECP), in place of the DIAL TV; returns its HTTP address. */
    public static String startRoku() throws IOException {
        return start(ECP_DESCRIPTION);
    }

    /** Starts the TV as a Fire TV (DIAL, and the install service), in place of the DIAL TV; returns its HTTP address. */
    public static String startFireTv() throws IOException {
        return start(FIRETV_DESCRIPTION);
    }

    private static synchronized String start(String descriptionResource) throws IOException {
        if (!text(descriptionResource).equals(description)) {
            // Another TV: nothing of the last one runs on it.
            description = text(descriptionResource);
            roku = descriptionResource.equals(ECP_DESCRIPTION);
            fireTv = descriptionResource.equals(FIRETV_DESCRIPTION);
            RUNNING.clear();
            video = null;
            status = "IDLE";
            installed = ConcurrentHashMap.newKeySet();
            channels = new ConcurrentHashMap<>();
            store = new ConcurrentHashMap<>();
            for (String line : text(fireTv ? "standins/cast/firetv-apps.txt" : "standins/cast/tv-apps.txt").split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    String[] app = line.trim().split("\\s+");
                    if (fireTv) {
                        store.put(app[0], app[1]);
                        if (app.length > 2 && app[2].equals("installed")) {
                            installed.add(app[1]);
                        }
                    } else {
                        installed.add(app[0]);
                        if (app.length > 1) {
                            channels.put(app[0], app[1]);
                        }
                    }
                }
            }
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/dd.xml", TvStandIn::description);
            server.createContext("/apps/", TvStandIn::app);
            server.createContext("/install", TvStandIn::install);
            server.createContext("/", TvStandIn::ecp);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
            answerSearches(ssdp, "tv-standin-ssdp", DIAL_SEARCH_TARGET, TvStandIn::searchAnswer);
        }
        PubnubStandIn.start(TvStandIn::onSyncMessage);
        System.setProperty(SSDP_PROPERTY, "127.0.0.1:" + ssdp.getLocalPort());
        if (fireTv) {
            System.setProperty(INSTALL_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        } else {
            System.clearProperty(INSTALL_PROPERTY);
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ssdp.close();
            server = null;
            RUNNING.clear();
            video = null;
            PubnubStandIn.stop();
            System.clearProperty(SSDP_PROPERTY);
            System.clearProperty(INSTALL_PROPERTY);
        }
    }

    /** The parameters the app was launched with, or null when it is not running. */
    public static String launchParams(String app) {
        return RUNNING.get(app);
    }

    /** Another stand-in TV launched the receiver app: it answers the sync channel as this TV's does. */
    static void run(String app, String params) {
        RUNNING.put(app, params);
    }

    /** The URL of the video that the receiver was asked to start, or null when it plays none. */
    public static synchronized String videoUrl() {
        return video == null || !video.has("url") ? null : video.get("url").getAsString();
    }

    /** The receiver app: answers the phone's sync messages while an app runs on the TV. */
    static synchronized void onSyncMessage(String channel, JsonElement element) {
        if (RUNNING.isEmpty() || !element.isJsonObject()) {
            return;
        }
        JsonObject message = element.getAsJsonObject();
        JsonObject header = message.has("header") ? message.getAsJsonObject("header") : new JsonObject();
        if (header.has("senderType") && "screen".equals(header.get("senderType").getAsString())) {
            return;
        }
        String type = message.has("type") ? message.get("type").getAsString() : "";
        String name = message.has("name") ? message.get("name").getAsString() : "";
        long now = System.currentTimeMillis();
        if (status.equals("PLAYING")) {
            position += (now - positionAt) / 1000;
        }
        positionAt = now;
        switch (name) {
            case "hello":
                if (type.equals("req")) {
                    reply(channel, "rsp", "app", "hello");
                }
                return;
            case "start_video":
                video = message.has("video") ? message.getAsJsonObject("video").deepCopy() : new JsonObject();
                position = seconds(message);
                status = "PLAYING";
                break;
            case "play":
                status = video == null ? "IDLE" : "PLAYING";
                break;
            case "pause":
                status = video == null ? "IDLE" : "PAUSED_BY_USER";
                break;
            case "seek":
                position = seconds(message);
                break;
            case "stop":
                video = null;
                status = "IDLE";
                break;
            case "exit":
                RUNNING.clear();
                video = null;
                status = "IDLE";
                reply(channel, "req", "app", "olleh");
                return;
            default:
                return;
        }
        reply(channel, "video", "video", "status");
    }

    private static long seconds(JsonObject message) {
        try {
            return message.has("param") ? Long.parseLong(message.get("param").getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sends a message of the receiver, with the video and its status, over the sync channel. */
    private static void reply(String channel, String type, String namespace, String name) {
        JsonObject header = new JsonObject();
        header.addProperty("msgId", UUID.randomUUID().toString());
        header.addProperty("senderId", element(description, "UDN"));
        header.addProperty("senderType", "screen");
        header.addProperty("timestamp", System.currentTimeMillis());
        JsonObject info = video == null ? new JsonObject() : video.deepCopy();
        info.addProperty("status", status);
        info.addProperty("position", position);
        info.addProperty("inProgress", video != null);
        JsonObject message = new JsonObject();
        message.addProperty("version", 1);
        message.add("header", header);
        message.addProperty("type", type);
        message.addProperty("namespace", namespace);
        message.addProperty("name", name);
        message.add("video", info);
        PubnubStandIn.publish(channel, "standin-tv", message);
    }

    /** The answer to an SSDP search for the target: the DIAL service's, and a Roku's ECP's. */
    private static SearchAnswer searchAnswer(String target) {
        if (target.equals(DIAL_SEARCH_TARGET)) {
            return new SearchAnswer(baseUrl + "/dd.xml", "Linux/1.0 UPnP/1.1 StandInTV/1.0", element(description, "UDN") + "::" + DIAL_SEARCH_TARGET);
        }
        // A Roku's ECP root is also its description's address.
        return target.equals(ECP_SEARCH_TARGET) && roku
                ? new SearchAnswer(baseUrl + "/", "Linux/1.0 UPnP/1.1 StandInTV/1.0", "uuid:roku:ecp:" + element(description, "serialNumber"))
                : null;
    }

    /** A TV's answer to an SSDP search for one of its targets: its description's address, its server, its service's name (USN). */
    record SearchAnswer(String location, String server, String usn) {
    }

    /**
     * Answers on the socket, until it closes, the SSDP searches (M-SEARCH) that come to it: answers
     * gives the answer for the target searched (ST; a search for all, ssdp:all, is one for the
     * TV's own target), made as the search comes, or null for a target that the TV doesn't serve.
     */
    static void answerSearches(DatagramSocket socket, String thread, String target, Function<String, SearchAnswer> answers) {
        answerDatagrams(socket, thread, StandardCharsets.US_ASCII, search -> {
            String[] lines = search.split("\r\n");
            if (!lines[0].startsWith("M-SEARCH")) {
                return null;
            }
            String searched = null;
            for (String line : lines) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("ST")) {
                    searched = line.substring(colon + 1).trim();
                }
            }
            // A device answers ssdp:all with one response per service it offers. Here it is
            // answered for the one target passed in, so a Roku searched with ssdp:all gives its
            // DIAL answer but not its ECP one.
            searched = "ssdp:all".equals(searched) ? target : searched;
            SearchAnswer answer = searched == null ? null : answers.apply(searched);
            // The answer goes out as soon as the search is read. SSDP has a device wait a random
            // delay up to MX seconds before answering, but neither the MX header nor the MAN
            // header is looked at here.
            return answer == null ? null : "HTTP/1.1 200 OK\r\n"
                    + "CACHE-CONTROL: max-age=1800\r\n"
                    + "EXT:\r\n"
                    + "LOCATION: " + answer.location() + "\r\n"
                    + "SERVER: " + answer.server() + "\r\n"
                    + "ST: " + searched + "\r\n"
                    + "USN: " + answer.usn() + "\r\n\r\n";
        });
    }

    /** Answers on the socket, until it closes, the SSDP searches for the target (or for all) alone, with the answer made as each search comes. */
    static void answerSearches(DatagramSocket socket, String thread, String target, Supplier<SearchAnswer> answer) {
        answerSearches(socket, thread, target, searched -> searched.equals(target) ? answer.get() : null);
    }

    /**
     * Answers on the socket, on a daemon thread of the name, until the socket closes, each datagram
     * that comes to it with the text that answer gives for its text (in the charset), or not at all
     * where that is null.
     */
    static void answerDatagrams(DatagramSocket socket, String thread, Charset charset, UnaryOperator<String> answer) {
        Thread answering = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    return;
                }
                String text = answer.apply(new String(packet.getData(), 0, packet.getLength(), charset));
                if (text != null) {
                    byte[] bytes = text.getBytes(charset);
                    try {
                        socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, thread);
        answering.setDaemon(true);
        answering.start();
    }

    private static void description(HttpExchange exchange) throws IOException {
        try {
            exchange.getResponseHeaders().set("Application-URL", baseUrl + "/apps/");
            send(exchange, 200, description);
        } finally {
            exchange.close();
        }
    }

    /** A Roku's ECP: / (description), GET query/device-info and query/apps, POST launch/ID. */
    private static void ecp(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean get = exchange.getRequestMethod().equals("GET");
            if (!roku) {
                send(exchange, 404, "");
            } else if (get && path.equals("/")) {
                send(exchange, 200, description);
            } else if (get && path.equals("/query/device-info")) {
                send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>\n"
                        + "  <serial-number>" + element(description, "serialNumber") + "</serial-number>\n"
                        + "  <vendor-name>" + element(description, "manufacturer") + "</vendor-name>\n"
                        + "  <model-name>" + element(description, "modelName") + "</model-name>\n"
                        + "  <friendly-device-name>" + element(description, "friendlyName") + "</friendly-device-name>\n"
                        + "</device-info>\n");
            } else if (get && path.equals("/query/apps")) {
                StringBuilder apps = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>\n");
                channels.forEach((name, id) -> apps.append("  <app id=\"").append(id)
                        .append("\" type=\"appl\" version=\"1.0.0\">").append(name).append("</app>\n"));
                send(exchange, 200, apps.append("</apps>\n").toString());
            } else if (!get && path.startsWith("/launch/")) {
                String id = path.substring("/launch/".length());
                String name = channels.entrySet().stream().filter(app -> app.getValue().equals(id))
                        .map(Map.Entry::getKey).findFirst().orElse(null);
                if (name == null) {
                    send(exchange, 404, "");
                } else {
                    // ECP takes the launch parameters in the query; the body is kept if it has them.
                    String query = exchange.getRequestURI().getRawQuery();
                    try (InputStream in = exchange.getRequestBody()) {
                        RUNNING.put(name, query != null ? query : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    send(exchange, 200, "");
                }
            } else {
                send(exchange, 404, "");
            }
        } finally {
            exchange.close();
        }
    }

    /** A Fire TV's install service: GET /install (its name), POST /install/ASIN (installs that app of its store). */
    private static void install(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!fireTv) {
                send(exchange, 404, "");
            } else if (exchange.getRequestMethod().equals("GET") && path.equals("/install")) {
                send(exchange, 200, element(description, "friendlyName"));
            } else if (exchange.getRequestMethod().equals("POST") && path.startsWith("/install/")) {
                String app = store.get(path.substring("/install/".length()));
                if (app != null) {
                    installed.add(app);
                }
                send(exchange, app != null ? 200 : 404, "");
            } else {
                send(exchange, 405, "");
            }
        } finally {
            exchange.close();
        }
    }

    /** /apps/NAME (GET state, POST launch) and /apps/NAME/run (DELETE stops). */
    private static void app(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/apps/".length()).split("/");
            String name = path[0];
            boolean run = path.length == 2 && path[1].equals("run");
            String method = exchange.getRequestMethod();
            if (!installed.contains(name) || path.length > 2 || (path.length == 2 && !run)) {
                send(exchange, 404, "");
            } else if (method.equals("GET") && !run) {
                boolean running = RUNNING.containsKey(name);
                send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<service xmlns=\"urn:dial-multiscreen-org:schemas:dial\" dialVer=\"1.7\">\n"
                        + "  <name>" + name + "</name>\n"
                        + "  <options allowStop=\"true\"/>\n"
                        + "  <state>" + (running ? "running" : "stopped") + "</state>\n"
                        + (running ? "  <link rel=\"run\" href=\"run\"/>\n" : "")
                        + "</service>\n");
            } else if (method.equals("POST") && !run) {
                String params;
                try (InputStream in = exchange.getRequestBody()) {
                    params = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                RUNNING.put(name, params);
                exchange.getResponseHeaders().set("Location", baseUrl + "/apps/" + name + "/run");
                send(exchange, 201, "");
            } else if (method.equals("DELETE") && run) {
                send(exchange, RUNNING.remove(name) != null ? 200 : 404, "");
            } else {
                send(exchange, 405, "");
            }
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int code, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String element(String xml, String name) {
        int start = xml.indexOf("<" + name + ">") + name.length() + 2;
        return xml.substring(start, xml.indexOf("</" + name + ">", start));
    }

    static String text(String resource) {
        try (InputStream in = TvStandIn.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("no stand-in data " + resource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
