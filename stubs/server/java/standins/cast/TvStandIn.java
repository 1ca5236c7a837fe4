package standins.cast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a TV on the network: a DIAL device on 127.0.0.1. It answers the SSDP searches
 * (M-SEARCH) sent to its UDP port, serves its device description (standins/cast/tv-description.xml)
 * with the Application-URL header, and the DIAL resources of the apps installed on it
 * (standins/cast/tv-apps.txt): GET gives an app's state, POST launches it and keeps its launch
 * parameters, DELETE on its run resource stops it. Starting it sets the system property that the
 * SDK's SSDP search reads ({@value #SSDP_PROPERTY}), so searches come here, not to the multicast group.
 */
public final class TvStandIn {
    public static final String SSDP_PROPERTY = "belsario.ssdp.address";
    static final String DIAL_SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1";

    private static HttpServer server;
    private static DatagramSocket ssdp;
    private static String baseUrl;
    private static Set<String> installed;
    /** Running apps with the parameters they were launched with. */
    private static final Map<String, String> RUNNING = new ConcurrentHashMap<>();

    private TvStandIn() {
    }

    /** Starts the TV once and points the SDK's search at it; returns its HTTP address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            installed = new LinkedHashSet<>();
            for (String line : text("standins/cast/tv-apps.txt").split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    installed.add(line.trim());
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/dd.xml", TvStandIn::description);
            server.createContext("/apps/", TvStandIn::app);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
            Thread thread = new Thread(TvStandIn::answerSearches, "tv-standin-ssdp");
            thread.setDaemon(true);
            thread.start();
        }
        System.setProperty(SSDP_PROPERTY, "127.0.0.1:" + ssdp.getLocalPort());
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ssdp.close();
            server = null;
            RUNNING.clear();
            System.clearProperty(SSDP_PROPERTY);
        }
    }

    /** The parameters the app was launched with, or null when it is not running. */
    public static String launchParams(String app) {
        return RUNNING.get(app);
    }

    private static void answerSearches() {
        DatagramSocket socket = ssdp;
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).split("\r\n");
            if (!lines[0].startsWith("M-SEARCH")) {
                continue;
            }
            String target = null;
            for (String line : lines) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("ST")) {
                    target = line.substring(colon + 1).trim();
                }
            }
            if (DIAL_SEARCH_TARGET.equals(target) || "ssdp:all".equals(target)) {
                String udn = element(text("standins/cast/tv-description.xml"), "UDN");
                byte[] answer = ("HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=1800\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: " + baseUrl + "/dd.xml\r\n"
                        + "SERVER: Linux/1.0 UPnP/1.1 StandInTV/1.0\r\n"
                        + "ST: " + DIAL_SEARCH_TARGET + "\r\n"
                        + "USN: " + udn + "::" + DIAL_SEARCH_TARGET + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                try {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    private static void description(HttpExchange exchange) throws IOException {
        try {
            exchange.getResponseHeaders().set("Application-URL", baseUrl + "/apps/");
            send(exchange, 200, text("standins/cast/tv-description.xml"));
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

    private static void send(HttpExchange exchange, int code, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String element(String xml, String name) {
        int start = xml.indexOf("<" + name + ">") + name.length() + 2;
        return xml.substring(start, xml.indexOf("</" + name + ">", start));
    }

    private static String text(String resource) {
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
