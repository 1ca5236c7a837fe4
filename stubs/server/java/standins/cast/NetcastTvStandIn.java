package standins.cast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for an LG NetCast TV on the network, at a loopback address of its own (127.a.b.c), since
 * NetCast keeps UDAP on the fixed port 8080 and its DIAL apps on 56789. It answers the SSDP search
 * for media renderers, serves its device description (standins/cast/netcast-description.xml) and
 * UDAP (User-Agent UDAP/2.0): pairing showKey puts a pairing key on the screen, {@link #shownKey()},
 * and hello with that key pairs the phone (another key: 401); once paired, events, key commands
 * ({@link #pressedKeys()}) and the ROAP command that opens the app store. Its DIAL apps (the
 * installed apps of standins/cast/tv-apps.txt) are at /apps/NAME on port 56789: GET state, POST
 * launch, DELETE on the run resource stops. The receiver app launched on it runs the stand-in TV's
 * receiver side of the sync channel ({@link TvStandIn}). Starting it points the SDK's SSDP search
 * here ({@value TvStandIn#SSDP_PROPERTY}), in place of the DIAL TV.
 */
public final class NetcastTvStandIn {
    static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final int UDAP_PORT = 8080;
    static final int DIAL_PORT = 56789;

    private static String address;
    private static HttpServer udap;
    private static HttpServer dial;
    private static DatagramSocket ssdp;
    private static String description;
    private static Set<String> installed;
    /** The pairing key on the TV's screen (kept once a phone paired with it), or null. */
    private static String key;
    private static boolean paired;
    /** The key codes sent with HandleKeyInput, oldest first; the app store item opened, or null. */
    private static final List<String> PRESSED = new ArrayList<>();
    private static String appStoreItem;
    private static final SecureRandom RANDOM = new SecureRandom();

    private NetcastTvStandIn() {
    }

    /** Starts the NetCast TV once and points the SDK's search at it; returns its address. */
    public static synchronized String start() throws IOException {
        TvStandIn.start();
        if (udap == null) {
            description = TvStandIn.text("standins/cast/netcast-description.xml");
            installed = new LinkedHashSet<>();
            for (String line : TvStandIn.text("standins/cast/tv-apps.txt").split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    installed.add(line.trim().split("\\s+")[0]);
                }
            }
            address = StandInWebSocket.ownAddress(loopback -> {
                udap = HttpServer.create(new InetSocketAddress(loopback, UDAP_PORT), 0);
                try {
                    dial = HttpServer.create(new InetSocketAddress(loopback, DIAL_PORT), 0);
                } catch (BindException e) {
                    udap.stop(0);
                    udap = null;
                    throw e;
                }
            });
            udap.createContext("/", NetcastTvStandIn::udap);
            udap.start();
            dial.createContext("/apps/", NetcastTvStandIn::app);
            dial.start();
            ssdp = new DatagramSocket(new InetSocketAddress(address, 0));
            TvStandIn.answerSearches(ssdp, "netcast-standin-ssdp", SEARCH_TARGET, () -> new TvStandIn.SearchAnswer("http://" + address + ":" + UDAP_PORT + "/udap/api/data?target=netrcu.xml",
                    "Linux/2.6 UDAP/2.0 " + TvStandIn.element(description, "modelNumber"), TvStandIn.element(description, "UDN") + "::" + SEARCH_TARGET));
        }
        System.setProperty(TvStandIn.SSDP_PROPERTY, address + ":" + ssdp.getLocalPort());
        return address;
    }

    /** The pairing key the TV shows, or null. */
    public static synchronized String shownKey() {
        return key;
    }

    /** The key codes the phone sent, oldest first. */
    public static synchronized List<String> pressedKeys() {
        return new ArrayList<>(PRESSED);
    }

    /** The app store item the phone opened, or null. */
    public static synchronized String appStoreItem() {
        return appStoreItem;
    }

    /** The parameters the DIAL app was launched with, or null when it is not running. */
    public static String launchParams(String app) {
        return TvStandIn.launchParams(app);
    }

    /** UDAP: the description, pairing (showKey, hello), and, once paired, event, command and ROAP command. */
    private static void udap(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && path.equals("/udap/api/data")) {
                TvStandIn.send(exchange, 200, description);
                return;
            }
            if (!exchange.getRequestMethod().equals("POST") || !"UDAP/2.0".equals(exchange.getRequestHeaders().getFirst("User-Agent"))) {
                TvStandIn.send(exchange, 400, "");
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String name = field(body, "name");
            synchronized (NetcastTvStandIn.class) {
                if (path.equals("/udap/api/pairing") && "showKey".equals(name)) {
                    if (key == null) {
                        key = String.format("%06d", RANDOM.nextInt(1_000_000));
                    }
                    TvStandIn.send(exchange, 200, "");
                } else if (path.equals("/udap/api/pairing") && "hello".equals(name)) {
                    paired = key != null && key.equals(field(body, "value"));
                    TvStandIn.send(exchange, paired ? 200 : 401, "");
                } else if (path.equals("/udap/api/pairing") && "byebye".equals(name)) {
                    paired = false;
                    TvStandIn.send(exchange, 200, "");
                } else if (!paired) {
                    TvStandIn.send(exchange, 401, "");
                } else if (path.equals("/udap/api/event") && name != null) {
                    TvStandIn.send(exchange, 200, "");
                } else if (path.equals("/udap/api/command") && "HandleKeyInput".equals(name)) {
                    PRESSED.add(field(body, "value"));
                    TvStandIn.send(exchange, 200, "");
                } else if (path.equals("/roap/api/command/") && "SearchCMDPlaySDPContent".equals(name)) {
                    appStoreItem = field(body, "item_id");
                    TvStandIn.send(exchange, 200, "");
                } else {
                    TvStandIn.send(exchange, 404, "");
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** DIAL: /apps/NAME (GET state, POST launch) and /apps/NAME/run (DELETE stops). */
    private static void app(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/apps/".length()).split("/");
            String name = path[0];
            boolean run = path.length == 2 && path[1].equals("run");
            String method = exchange.getRequestMethod();
            if (!installed.contains(name) || path.length > 2 || (path.length == 2 && !run)) {
                TvStandIn.send(exchange, 404, "");
            } else if (method.equals("GET") && !run) {
                boolean running = TvStandIn.RUNNING.containsKey(name);
                TvStandIn.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">\n"
                        + "  <name>" + name + "</name>\n"
                        + "  <options allowStop=\"true\"/>\n"
                        + "  <state>" + (running ? "running" : "stopped") + "</state>\n"
                        + "</service>\n");
            } else if (method.equals("POST") && !run) {
                try (InputStream in = exchange.getRequestBody()) {
                    TvStandIn.RUNNING.put(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                exchange.getResponseHeaders().set("Location", "http://" + address + ":" + DIAL_PORT + "/apps/" + name + "/run");
                TvStandIn.send(exchange, 201, "");
            } else if (method.equals("DELETE") && run) {
                TvStandIn.send(exchange, TvStandIn.RUNNING.remove(name) != null ? 200 : 404, "");
            } else {
                TvStandIn.send(exchange, 405, "");
            }
        } finally {
            exchange.close();
        }
    }

    /** The text of an element of a UDAP envelope, or null. */
    private static String field(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end);
    }
}
