package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the content API (backend.example/api/v1/{station}/...): per station (data in
 * standins/content/{station}.json) the app config, the header, the tabs' widgets, the belts of each
 * tab with their videos, the shows and their seasons, a video by id and a search over titles.
 */
public final class ContentApiStandIn {

    void handle(HttpExchange exchange, String rest, Map<String, String> query) throws IOException {
        String[] p = rest.split("/");
        // api / v1 / station / ...
        if (p.length < 4 || !p[0].equals("api") || !p[1].equals("v1")) {
            StandInHttp.notFound(exchange, rest);
            return;
        }
        String station = p[2].toLowerCase(Locale.US);
        if (StandInHttp.bytes("standins/content/" + station + ".json") == null) {
            StandInHttp.notFound(exchange, "station " + station);
            return;
        }
        JsonObject data = StandInHttp.data("standins/content/" + station + ".json").getAsJsonObject();
        String route = String.join("/", java.util.Arrays.copyOfRange(p, 3, p.length));
        JsonElement answer = answer(data, p, route, query);
        if (answer == null) {
            StandInHttp.notFound(exchange, route);
        } else {
            StandInHttp.send(exchange, answer);
        }
    }

    private JsonElement answer(JsonObject data, String[] p, String route, Map<String, String> query) {
        if (route.equals("config")) {
            return data.get("config");
        }
        if (route.equals("header")) {
            return data.get("header");
        }
        if (route.startsWith("ott/tab/") && p.length == 7) {
            return data.getAsJsonObject("tabs").get(p[6]);
        }
        if (route.startsWith("ott/playlists/") && p.length == 6) {
            return playlist(data, p[5]);
        }
        if (route.equals("ott/shows")) {
            JsonArray series = new JsonArray();
            for (JsonElement show : data.getAsJsonArray("shows")) {
                JsonObject item = new JsonObject();
                item.add("seriesId", show.getAsJsonObject().get("seriesId"));
                item.add("imageUrlPoster", show.getAsJsonObject().get("imageUrlPoster"));
                series.add(item);
            }
            JsonObject browse = new JsonObject();
            browse.add("series", series);
            return browse;
        }
        if (route.startsWith("ott/shows/") && p.length == 7 && p[6].equals("seasons")) {
            JsonObject show = show(data, p[5]);
            return show == null ? null : seasons(data, show);
        }
        if (route.startsWith("ott/shows/") && p.length == 6) {
            JsonObject show = show(data, p[5]);
            if (show == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("id", show.get("seriesId"));
            answer.add("title", show.get("title"));
            return answer;
        }
        if (route.startsWith("frequency/videos/") && p.length == 6) {
            JsonObject video = video(data, p[5]);
            if (video == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("content", video);
            return answer;
        }
        if (route.equals("frequency/search")) {
            return search(data, query.getOrDefault("q", ""), query.get("page_size"));
        }
        return null;
    }

    /** The tab's belts, each unit's video and show ids resolved into the videos and shows. */
    private JsonElement playlist(JsonObject data, String tab) {
        JsonElement stored = data.getAsJsonObject("playlists").get(tab);
        if (stored == null) {
            return null;
        }
        JsonObject answer = stored.deepCopy().getAsJsonObject();
        for (JsonElement unitElement : answer.getAsJsonArray("units")) {
            JsonObject unit = unitElement.getAsJsonObject();
            if (unit.has("videos")) {
                JsonArray playlist = new JsonArray();
                for (JsonElement id : unit.remove("videos").getAsJsonArray()) {
                    JsonObject video = video(data, id.getAsString());
                    if (video != null) {
                        playlist.add(video);
                    }
                }
                unit.add("playlist", playlist);
            }
            if (unit.has("show_ids")) {
                JsonArray shows = new JsonArray();
                for (JsonElement id : unit.remove("show_ids").getAsJsonArray()) {
                    JsonObject show = show(data, id.getAsString());
                    if (show != null) {
                        JsonObject item = new JsonObject();
                        item.add("id", show.get("seriesId"));
                        item.add("title", show.get("title"));
                        item.add("image_url", show.get("imageUrlPoster"));
                        item.add("keywords", show.get("type"));
                        shows.add(item);
                    }
                }
                unit.add("shows", shows);
            }
        }
        return answer;
    }

    private JsonObject seasons(JsonObject data, JsonObject show) {
        JsonObject answer = new JsonObject();
        JsonObject details = new JsonObject();
        details.add("title", show.get("title"));
        details.add("description", show.get("description"));
        answer.add("series_details", details);
        JsonObject metadata = new JsonObject();
        metadata.add("keyart", show.get("keyart"));
        metadata.add("type", show.get("type"));
        metadata.add("premiere", show.get("premiere"));
        answer.add("custom_metadata", metadata);
        answer.add("trailers", episodes(data, show.getAsJsonArray("trailers")));
        JsonArray seasons = new JsonArray();
        for (JsonElement seasonElement : show.getAsJsonArray("seasons")) {
            JsonObject season = seasonElement.getAsJsonObject().deepCopy();
            season.add("episodes", episodes(data, season.getAsJsonArray("episodes")));
            seasons.add(season);
        }
        answer.add("seasons", seasons);
        return answer;
    }

    private JsonArray episodes(JsonObject data, JsonArray ids) {
        JsonArray episodes = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject video = video(data, id.getAsString());
                if (video != null) {
                    episodes.add(video);
                }
            }
        }
        return episodes;
    }

    /** Videos whose title, series or episode title holds the query, and shows whose title does. */
    private JsonObject search(JsonObject data, String q, String pageSize) {
        String needle = q.toLowerCase(Locale.US).trim();
        int limit = pageSize == null ? Integer.MAX_VALUE : Integer.parseInt(pageSize);
        JsonArray videos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (videos.size() < limit && !needle.isEmpty()
                && (contains(video, "title", needle) || contains(video, "series", needle) || contains(video, "episode_title", needle))) {
                videos.add(video);
            }
        }
        JsonArray series = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("shows")) {
            JsonObject show = element.getAsJsonObject();
            if (!needle.isEmpty() && contains(show, "title", needle)) {
                JsonObject item = new JsonObject();
                item.add("seriesId", show.get("seriesId"));
                item.add("imageUrlPoster", show.get("imageUrlPoster"));
                series.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("videos", videos);
        answer.add("series", series);
        return answer;
    }

    private static boolean contains(JsonObject object, String field, String needle) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.US).contains(needle);
    }

    private static JsonObject video(JsonObject data, String id) {
        return find(data.getAsJsonArray("videos"), "video_id", id);
    }

    private static JsonObject show(JsonObject data, String id) {
        return find(data.getAsJsonArray("shows"), "seriesId", id);
    }

    private static JsonObject find(JsonArray array, String key, String id) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(id)) {
                return object;
            }
        }
        return null;
    }
}
