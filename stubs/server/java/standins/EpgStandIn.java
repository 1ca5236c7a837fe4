package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Stand-in for the programme guide (epg.example/{station}, the app config's ott_central_epg_url):
 * the station's schedule from standins/epg.json. The file holds one day's guide; it is served on
 * the current day (UTC), as the guide repeats daily.
 */
public final class EpgStandIn {

    void handle(HttpExchange exchange, String rest) throws IOException {
        JsonElement schedule = StandInHttp.data("standins/epg.json").getAsJsonObject().get(rest.toLowerCase(Locale.US));
        if (schedule == null) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        JsonArray items = schedule.getAsJsonArray();
        if (!items.isEmpty()) {
            LocalDate day = Instant.parse(items.get(0).getAsJsonObject().get("start").getAsString()).atZone(ZoneOffset.UTC).toLocalDate();
            long days = ChronoUnit.DAYS.between(day, LocalDate.now(ZoneOffset.UTC));
            for (JsonElement item : items) {
                for (String field : new String[] {"start", "end"}) {
                    JsonObject programme = item.getAsJsonObject();
                    programme.addProperty(field, Instant.parse(programme.get(field).getAsString()).plus(days, ChronoUnit.DAYS).toString());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("schedule", schedule);
        JsonObject answer = new JsonObject();
        answer.add("head", new JsonObject());
        answer.add("data", data);
        StandInHttp.send(exchange, answer);
    }
}
