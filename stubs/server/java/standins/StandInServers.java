package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Stand-in for the app's servers: one HTTP server on 127.0.0.1 that answers for every host the app
 * calls. The app's LogInterceptor sends each request here when the system property
 * {@value #PROPERTY} holds this server's address, with the original host as the first path segment.
 */
public final class StandInServers {
    public static final String PROPERTY = "elnefen.standins";

    private static HttpServer server;
    private static String baseUrl;

    public static final ContentApiStandIn CONTENT = new ContentApiStandIn();
    public static final WeatherStandIn WEATHER = new WeatherStandIn();
    public static final IpmanStandIn IPMAN = new IpmanStandIn();
    public static final IpDiscoveryStandIn IP_DISCOVERY = new IpDiscoveryStandIn();
    public static final LiveAlertsStandIn LIVE_ALERTS = new LiveAlertsStandIn();
    public static final EpgStandIn EPG = new EpgStandIn();
    public static final CcpaStandIn CCPA = new CcpaStandIn();
    public static final ConvivaOptOutStandIn CONVIVA_OPT_OUT = new ConvivaOptOutStandIn();

    private StandInServers() {
    }

    /** Starts the server once (on a free port) and points the app at it; returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServers::dispatch);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        CastConfigStandIn.start();
        standins.cast.TvStandIn.start();
        standins.cast.RsvpStandIn.start();
        System.setProperty(PROPERTY, baseUrl);
        // The casting SDK's Samsung (MSF) discovery and wake-on-LAN stay on this machine.
        System.setProperty("belsario.msf.address", "127.0.0.1");
        System.setProperty("belsario.wol.address", "127.0.0.1:9");
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(PROPERTY);
            CastConfigStandIn.stop();
            standins.cast.TvStandIn.stop();
            standins.cast.RsvpStandIn.stop();
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/", 2);
            String host = parts[0];
            String rest = parts.length > 1 ? parts[1] : "";
            Map<String, String> query = StandInHttp.query(exchange);
            if (host.equals("backend.example") || host.equals("prod.content-api.example")) {
                CONTENT.handle(exchange, rest, query);
            } else if (host.endsWith("forecast.example")) {
                WEATHER.handle(exchange, rest);
            } else if (host.equals("functions.example") && rest.contains("ipman/")) {
                IPMAN.handle(exchange, rest, query);
            } else if (host.equals("functions.example") && rest.startsWith("prod-1-onetrust-proxy/")) {
                CCPA.handle(exchange, query);
            } else if (host.equals("ip-discovery.example") || host.equals("ipdiscovery.example")) {
                IP_DISCOVERY.handle(exchange);
            } else if (host.endsWith("alerts.example")) {
                LIVE_ALERTS.handle(exchange, rest);
            } else if (host.equals("epg.example")) {
                EPG.handle(exchange, rest);
            } else if (host.startsWith("conviva-opt-out")) {
                CONVIVA_OPT_OUT.handle(exchange, rest);
            } else if (host.equals("media")) {
                StandInHttp.sendFile(exchange, "standins/media/" + rest);
            } else {
                StandInHttp.send(exchange, 404, "{\"message\":\"unknown host " + host + "\"}");
            }
        } catch (RuntimeException e) {
            StandInHttp.send(exchange, 500, "{\"message\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }
}
