package standins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the programme guide (epg.example/{station}, the app config's ott_central_epg_url):
 * the station's schedule from standins/epg.json.
 */
public final class EpgStandIn {

    void handle(HttpExchange exchange, String rest) throws IOException {
        JsonElement schedule = StandInHttp.data("standins/epg.json").getAsJsonObject().get(rest.toLowerCase(Locale.US));
        if (schedule == null) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        JsonObject data = new JsonObject();
        data.add("schedule", schedule);
        JsonObject answer = new JsonObject();
        answer.add("head", new JsonObject());
        answer.add("data", data);
        StandInHttp.send(exchange, answer);
    }
}
