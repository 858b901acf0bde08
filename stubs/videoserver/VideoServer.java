/*
 * Replacement of the app's video server, which can't be had here: it answers every path of ApiService
 * on loopback from data.json beside it, and keeps in memory what the calls send. Its three ad paths
 * stand in for the ad service. What the filter parameter means is not known: it is left unused.
 */
package videoserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class VideoServer {

    private static final int PAGE = 10;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, List<String>> favourites = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, List<Map<String, String>>> kept = new HashMap<>();
    private final HttpServer server;

    public VideoServer(String baseUrl) throws IOException {
        data = gson.fromJson(new FileReader("stubs/videoserver/data.json"), JsonObject.class);
        data.getAsJsonArray("videos").forEach(video -> videos.add(video.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the calls to this path (no .php) sent. */
    public List<Map<String, String>> kept(String path) {
        return kept.computeIfAbsent(path, p -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        Object answer = answer(exchange.getRequestURI().getPath().replaceAll("^/|\\.php$", ""), query);
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> query) {
        String video = query.get("videoid");
        List<String> favourite = list(favourites, query.get("userid"));
        List<String> watched = list(history, query.get("userid"));
        switch (path) {
            case "aboutus":
                return data.get("aboutus").getAsString();
            case "getLatestVideos":
            case "getHomeVideos":
            case "getNotificationVideos":
                return page(videos, query);
            case "getTrendingVideos":
                List<JsonObject> trending = new ArrayList<>(videos);
                trending.sort(Comparator.comparingInt((JsonObject v) -> -v.get("views").getAsInt()));
                return page(trending, query);
            case "getHDVideos":
                return page(where(v -> v.has("hd")), query);
            case "getHomeVideosByCategoryId":
                return page(with("categoryid", query.get("categoryid")), query);
            case "getHomeVideosBySubCategoryId":
                return page(with("subcategoryid", query.get("subcategoryid")), query);
            case "getSearchVideos":
                String keyword = query.get("keyword").toLowerCase();
                return page(where(v -> v.get("title").getAsString().toLowerCase().contains(keyword)), query);
            case "getNotificationVideo":
                return videos.get(0);
            case "getCategories":
            case "getCategories2":
            case "getCategories3":
                return data.get("categories");
            case "getUserId":
                return userIds.computeIfAbsent(query.get("deviceid"), device -> String.valueOf(userIds.size() + 1));
            case "getFavouriteVideos2":
                return byId(favourite);
            case "addFavouriteVideo":
                favourite.remove(video);
                favourite.add(video);
                break;
            case "removeFavouriteVideo":
                favourite.remove(video);
                break;
            case "removeAllFavouriteVideos":
                favourite.clear();
                break;
            case "setFavouriteVideo":
            case "getSuggestedVideos2":
                JsonObject answer = new JsonObject();
                if (path.equals("setFavouriteVideo") && !favourite.remove(video)) {
                    favourite.add(video);
                }
                if (path.equals("getSuggestedVideos2")) {
                    List<JsonObject> suggested = with("categoryid", query.get("categoryid"));
                    suggested.removeAll(with("id", video));
                    answer.add("suggestedVideos", gson.toJsonTree(suggested));
                }
                answer.addProperty("favourite", favourite.contains(video));
                return answer;
            case "insertUserVideo":
                watched.remove(video);
                watched.add(0, video);
                break;
            case "getHistoryVideos2":
                return page(byId(watched), query);
            case "removeHistoryVideo":
                watched.remove(video);
                break;
            case "removeAllHistoryVideos":
                watched.clear();
                break;
            case "getHomeFragment":
                JsonObject home = new JsonObject();
                data.getAsJsonObject("home").entrySet().forEach(row -> home.add(row.getKey(),
                        gson.toJsonTree(where(v -> row.getValue().getAsJsonArray().contains(v.get("id"))))));
                if (!watched.isEmpty()) {
                    home.add("continueWatchingVideos", gson.toJsonTree(byId(watched)));
                }
                return home;
            case "getHomeFragment5":
                JsonObject rows = new JsonObject();
                rows.add("categories", data.getAsJsonArray("categories").deepCopy());
                for (JsonElement c : rows.getAsJsonArray("categories")) {
                    c.getAsJsonObject().add("videos", gson.toJsonTree(with("categoryid", c.getAsJsonObject().get("id").getAsString())));
                }
                return rows;
            case "getSettings":
                return data.get("settings");
            case "getAdsForVideoApp":
                return data.get("ad");
            case "updateUserName":
            case "updateOnServerThatUserMadeAdFree":
            case "addComment":
            case "updateVideoError":
            case "saveReview":
            case "suggestion":
            case "updateAdsSeen":
            case "updateBackAdsSeen":
                kept(path).add(query);
                break;
            default:
                return null;
        }
        return "1";
    }

    private List<JsonObject> where(Predicate<JsonObject> test) {
        return videos.stream().filter(test).collect(Collectors.toList());
    }

    private List<JsonObject> with(String key, String value) {
        return where(v -> v.has(key) && v.get(key).getAsString().equals(value));
    }

    private List<JsonObject> byId(List<String> ids) {
        return ids.stream().flatMap(id -> with("id", id).stream()).collect(Collectors.toList());
    }

    private static List<String> list(Map<String, List<String>> lists, String user) {
        return lists.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.get("offset")), list.size());
        return list.subList(offset, Math.min(offset + PAGE, list.size()));
    }
}
