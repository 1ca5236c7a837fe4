package standins;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

/**
 * Stand-in for IP discovery (ip-discovery.example/prod/ip/): answers with the caller's own address.
 */
public final class IpDiscoveryStandIn {

    void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("IPv4", exchange.getRemoteAddress().getAddress().getHostAddress());
        StandInHttp.send(exchange, answer);
    }
}
