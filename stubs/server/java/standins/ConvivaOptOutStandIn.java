package standins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Conviva opt-out (conviva-opt-out[.feature].apps.example, POST /unsubscribe with
 * {"viewer_id": id}): records the viewer as opted out.
 */
public final class ConvivaOptOutStandIn {
    private final Set<String> optedOut = ConcurrentHashMap.newKeySet();

    public boolean hasOptedOut(String viewerId) {
        return optedOut.contains(viewerId);
    }

    void handle(HttpExchange exchange, String rest) throws IOException {
        if (!rest.equals("unsubscribe") || !exchange.getRequestMethod().equals("POST")) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        JsonElement viewer = JsonParser.parseString(StandInHttp.body(exchange)).getAsJsonObject().get("viewer_id");
        if (viewer == null || viewer.isJsonNull()) {
            StandInHttp.send(exchange, 400, "{\"head\":{\"success\":false,\"code\":400}}");
            return;
        }
        optedOut.add(viewer.getAsString());
        JsonObject head = new JsonObject();
        head.addProperty("success", true);
        head.addProperty("code", 200);
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        StandInHttp.send(exchange, answer);
    }
}
