/*
 * STAND-IN for the app's server, written for the host and the tests: a small HTTP server on
 * 127.0.0.1:18080 (the server_url setting). It serves, for real and from catalogue.json beside
 * this file, the hot words, the search pages, the album details and the play-URL resolution (an
 * episode page URL to its media URL, which it then serves as a few placeholder bytes), in
 * the app's readable JSON formats (VodTypeInfo / VodDataInfo). Everything else (sign-in, billing,
 * licence, device checks, play records) gets a plain refusal: HTTP 403. It knows nothing of the
 * app's hidden strings: requests are told apart by their readable path prefixes only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int PORT = 18080;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static HttpServer server;
    private static JsonObject catalogue;

    /** Starts the server once; a server already listening on the port (another run's) is kept. */
    public static synchronized void start() {
        if (catalogue != null) return;
        try {
            catalogue = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs/stubserver/catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        } catch (BindException e) {
            // the port is served already
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString().substring(1);
        String body = null;
        String type = "application/json";
        try {
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (get && uri.startsWith("play/resolve?url=")) {
                body = resolve(lead(uri.substring(17), "[A-Za-z0-9%+._*-]"));
            } else if (get && uri.startsWith("search/")) {
                body = search(lead(uri.substring(7), "[A-Za-z0-9%+._*-]"), trailingPage(uri));
            } else if (get && uri.startsWith("details/")) {
                JsonObject album = album(lead(uri.substring(8), "[0-9]"));
                body = album == null ? null : new Gson().toJson(details(album));
            } else if (get && uri.startsWith("media/")) {
                body = episode("media/", uri) == null ? null : "stand-in media: nothing to decode";
                type = "application/octet-stream";
            } else if (get && !uri.matches("(?s)(play|pic|media|episode)/.*")) {
                body = new Gson().toJson(hotWords(lead(uri, "[A-Za-z0-9]")));
            }
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "refused" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        exchange.sendResponseHeaders(body == null ? 403 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The run of characters of the given class at the start of text: a keyword or an id. */
    private static String lead(String text, String charClass) {
        Matcher m = Pattern.compile("^" + charClass + "*").matcher(text);
        m.find();
        return URLDecoder.decode(m.group(), StandardCharsets.UTF_8);
    }

    private static int trailingPage(String uri) {
        Matcher m = Pattern.compile("(\\d+)$").matcher(uri);
        return m.find() ? Math.max(1, Integer.parseInt(m.group(1))) : 1;
    }

    private static List<JsonObject> matching(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            if (title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private static List<String> hotWords(String keyword) {
        List<String> words = new ArrayList<>();
        for (JsonObject album : matching(keyword)) words.add(album.get("title").getAsString());
        return words;
    }

    /** One page of the albums whose title holds the keyword, as VodTypeInfo. */
    private static String search(String keyword, int page) {
        List<JsonObject> found = matching(keyword);
        int size = catalogue.get("pagesize").getAsInt();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) data.add(summary(found.get(i)));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("data", data);
        info.put("pageindex", page);
        info.put("pagesize", size);
        info.put("totalpage", (found.size() + size - 1) / size);
        info.put("videonum", found.size());
        return new Gson().toJson(info);
    }

    private static JsonObject album(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> summary(JsonObject album) {
        Map<String, Object> info = new LinkedHashMap<>();
        String id = album.get("id").getAsString();
        info.put("id", id);
        info.put("title", album.get("title").getAsString());
        info.put("pic", BASE + "pic/" + id + ".png");
        info.put("type", album.get("type").getAsString());
        info.put("state", album.get("state").getAsString());
        info.put("nextlink", BASE + "details/" + id);
        return info;
    }

    /** The album as VodDataInfo with its sources: from, show and the episodes' titles and URLs. */
    private static Map<String, Object> details(JsonObject album) {
        Map<String, Object> info = summary(album);
        List<Map<String, Object>> playlist = new ArrayList<>();
        for (JsonElement s : album.getAsJsonArray("sources")) {
            JsonArray source = s.getAsJsonArray();
            String from = source.get(0).getAsString();
            List<Map<String, String>> list = new ArrayList<>();
            for (int n = 1; n <= source.get(1).getAsInt(); n++) {
                Map<String, String> episode = new LinkedHashMap<>();
                episode.put("title", String.valueOf(n));
                episode.put("url", BASE + "episode/" + info.get("id") + "/" + from + "/" + n);
                list.add(episode);
            }
            Map<String, Object> source1 = new LinkedHashMap<>();
            source1.put("from", from);
            source1.put("show", from.substring(0, 1).toUpperCase(Locale.ROOT) + from.substring(1));
            source1.put("list", list);
            playlist.add(source1);
        }
        info.put("playlist", playlist);
        return info;
    }

    /** The album id, source and number of an episode that the catalogue holds, or null. */
    private static Matcher episode(String prefix, String url) {
        // lookingAt: the signed parameters may follow the URL without a separator
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "(\\d+)/([a-z]+)/(\\d+)").matcher(url);
        if (!m.lookingAt() || album(m.group(1)) == null) return null;
        for (JsonElement s : album(m.group(1)).getAsJsonArray("sources")) {
            JsonArray source = s.getAsJsonArray();
            if (source.get(0).getAsString().equals(m.group(2)) && Integer.parseInt(m.group(3)) <= source.get(1).getAsInt()) return m;
        }
        return null;
    }

    /** An episode's page URL (episode/album/source/number) as its media URL, with a session id. */
    private static String resolve(String url) {
        Matcher m = episode(BASE + "episode/", url);
        if (m == null) return null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("url", BASE + "media/" + m.group(1) + "/" + m.group(2) + "/" + m.group(3) + ".mp4");
        answer.put("sessid", UUID.randomUUID().toString());
        answer.put("mode", 0);
        answer.put("headers", "{}");
        return new Gson().toJson(answer);
    }
}
