package standins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the CCPA function (functions.example/prod-1-onetrust-proxy/getdp/?coreappand=id):
 * dp is 1 for the devices that opted out of sale (standins/ccpa_opted_out.json), else 0.
 */
public final class CcpaStandIn {

    void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String device = query.get("coreappand");
        if (device == null) {
            StandInHttp.send(exchange, 400, "{\"message\":\"coreappand missing\"}");
            return;
        }
        int dp = 0;
        for (JsonElement id : StandInHttp.data("standins/ccpa_opted_out.json").getAsJsonArray()) {
            if (id.getAsString().equals(device)) {
                dp = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("dp", dp);
        JsonObject answer = new JsonObject();
        answer.add("head", new JsonObject());
        answer.add("data", data);
        StandInHttp.send(exchange, answer);
    }
}
