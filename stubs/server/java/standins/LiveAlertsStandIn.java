package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the live alert service (alert-service[.stage|.qa].alerts.example/api/alerts/...):
 * the live alerts of the market or station named by the last path segment, from
 * standins/live_alerts.json; none for others.
 */
public final class LiveAlertsStandIn {

    void handle(HttpExchange exchange, String rest) throws IOException {
        String[] p = rest.split("/");
        String key = p[p.length - 1].toLowerCase(Locale.US);
        JsonElement alerts = StandInHttp.data("standins/live_alerts.json").getAsJsonObject().get(key);
        JsonObject data = new JsonObject();
        data.add("alerts", alerts != null ? alerts : new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("head", new JsonObject());
        answer.add("data", data);
        StandInHttp.send(exchange, answer);
    }
}
