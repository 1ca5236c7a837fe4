package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the market lookup (functions.example/{prod-1-ipman|dev-1-ipman}/...): matchMarket
 * finds the market that serves a zip code, or the market nearest to a point (within its radius);
 * markets lists every market, the one of the zip or the nearest to the point first. The markets,
 * their zips, centres and stations are in standins/markets.json; the national desk
 * (htv-national-desk, the app's fallback) is listed but has no zips or centre, so it matches none.
 */
public final class IpmanStandIn {

    void handle(HttpExchange exchange, String rest, Map<String, String> query) throws IOException {
        JsonArray markets = StandInHttp.data("standins/markets.json").getAsJsonArray();
        String zip = query.get("zip");
        Double lat = number(query.get("lat"));
        Double lng = number(query.get("lng"));
        if (rest.endsWith("/matchMarket")) {
            JsonObject market = match(markets, zip, lat, lng);
            if (market == null) {
                StandInHttp.send(exchange, 404, "{\"code\":404,\"message\":\"No market found\"}");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("metroCode", market.get("metroCode"));
            answer.addProperty("zipCode", zip != null ? zip : market.getAsJsonArray("zips").get(0).getAsString());
            answer.add("market", market.get("market"));
            answer.addProperty("isDefault", false);
            answer.addProperty("message", "OK");
            StandInHttp.send(exchange, answer);
        } else if (rest.endsWith("/markets")) {
            List<JsonObject> ordered = new ArrayList<>();
            for (JsonElement element : markets) {
                ordered.add(element.getAsJsonObject());
            }
            JsonObject first = match(markets, zip, lat, lng);
            ordered.sort(Comparator.comparingInt(m -> m == first ? 0 : 1));
            JsonArray options = new JsonArray();
            JsonObject stations = new JsonObject();
            for (JsonObject market : ordered) {
                String name = market.get("market").getAsString();
                options.add(name);
                JsonObject station = new JsonObject();
                station.addProperty("market", name);
                station.add("station", market.get("station"));
                station.add("city", market.get("city"));
                station.addProperty("news", true);
                station.add("timezone", market.get("timezone"));
                stations.add(name, station);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("message", "OK");
            answer.addProperty("isDefault", first == null);
            answer.add("locations_options", options);
            answer.add("stations", stations);
            StandInHttp.send(exchange, answer);
        } else {
            StandInHttp.notFound(exchange, rest);
        }
    }

    private static JsonObject match(JsonArray markets, String zip, Double lat, Double lng) {
        JsonObject nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (JsonElement element : markets) {
            JsonObject market = element.getAsJsonObject();
            if (!market.has("zips")) {
                continue;
            }
            if (zip != null) {
                for (JsonElement z : market.getAsJsonArray("zips")) {
                    if (z.getAsString().equals(zip)) {
                        return market;
                    }
                }
            } else if (lat != null && lng != null) {
                double km = distanceKm(lat, lng, market.get("latitude").getAsDouble(), market.get("longitude").getAsDouble());
                if (km <= market.get("radiusKm").getAsDouble() && km < nearestKm) {
                    nearest = market;
                    nearestKm = km;
                }
            }
        }
        return nearest;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(String s) {
        return s == null ? null : Double.valueOf(s);
    }
}
