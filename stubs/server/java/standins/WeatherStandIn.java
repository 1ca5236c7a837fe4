package standins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

/**
 * Stand-in for the weather API (forecast.example/api/v1/{simple|full|alerts}/{zip}): the weather of
 * the zip codes in standins/weather.json, each answer in its "data" envelope; other zips are 404.
 */
public final class WeatherStandIn {

    void handle(HttpExchange exchange, String rest) throws IOException {
        String[] p = rest.split("/");
        // api / v1 / kind / zip
        if (p.length != 4) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        JsonElement zip = StandInHttp.data("standins/weather.json").getAsJsonObject().get(p[3]);
        JsonElement kind = zip == null ? null : zip.getAsJsonObject().get(p[2]);
        if (kind == null) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", kind);
        StandInHttp.send(exchange, answer);
    }
}
