// Stand-in for an Xtream-style IPTV panel: player_api.php, M3U playlists, streams and images from panel.json, on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PanelServer {

    private final HttpServer http;
    private final JsonObject data;

    private PanelServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static PanelServer start() throws IOException {
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(PanelServer.class.getResourceAsStream("panel.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        PanelServer server = new PanelServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), data);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The address a user types, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/player_api.php")) {
                api(exchange, query);
            } else if (path.equals("/get.php")) {
                playlist(exchange, query);
            } else if (path.startsWith("/images/")) {
                // Every /images/ path gets the same 16-pixel square, whatever image the panel data
                // names.
                send(exchange, 200, "image/png", Png.square(0x3F51B5));
            } else {
                stream(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject user(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    private void api(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject user = user(query.get("username"), query.get("password"));
        String action = query.get("action");
        JsonElement answer;
        if (user == null) {
            // The panel answers a wrong account with auth 0 and nothing else.
            JsonObject info = new JsonObject();
            info.addProperty("auth", 0);
            JsonObject wrapper = new JsonObject();
            wrapper.add("user_info", info);
            answer = wrapper;
        } else if (action == null) {
            answer = login(user);
        } else {
            answer = action(action, query, user);
        }
        send(exchange, 200, "application/json", json(answer));
    }

    private JsonObject login(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.addProperty("auth", 1);
        user.addProperty("message", "Welcome");
        JsonObject server = data.getAsJsonObject("server_info").deepCopy();
        long now = System.currentTimeMillis() / 1000;
        server.addProperty("url", "127.0.0.1");
        server.addProperty("port", String.valueOf(http.getAddress().getPort()));
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now * 1000)));
        JsonObject answer = new JsonObject();
        answer.add("user_info", user);
        answer.add("server_info", server);
        return answer;
    }

    private JsonElement action(String action, Map<String, String> query, JsonObject user) {
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return inCategory(data.getAsJsonArray(action.substring(4)), null, user);
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series":
                return inCategory(data.getAsJsonArray(action.equals("get_series") ? "series" : action.substring(4)), query.get("category_id"), user);
            case "get_series_info":
                return orEmpty(data.getAsJsonObject("series_info").get(String.valueOf(query.get("series_id"))));
            case "get_vod_info":
                return orEmpty(data.getAsJsonObject("vod_info").get(String.valueOf(query.get("vod_id"))));
            case "get_short_epg":
            case "get_simple_data_table":
                JsonArray listings = data.getAsJsonObject("epg").getAsJsonArray(String.valueOf(query.get("stream_id")));
                JsonArray limited = new JsonArray();
                int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
                for (int i = 0; listings != null && i < listings.size() && i < limit; i++) limited.add(listings.get(i));
                JsonObject epg = new JsonObject();
                epg.add("epg_listings", limited);
                return epg;
            default:
                return new JsonArray();
        }
    }

    private static JsonElement orEmpty(JsonElement element) {
        return element == null ? new JsonArray() : element;
    }

    /** The items of the category (all with null) that the account's bouquet, when it has one, holds. */
    private static JsonArray inCategory(JsonArray items, String categoryId, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            JsonElement category = item.getAsJsonObject().get("category_id");
            if ((categoryId == null || categoryId.equals(category.getAsString()))
                    && (!user.has("bouquet") || user.getAsJsonArray("bouquet").contains(category))) {
                result.add(item);
            }
        }
        return result;
    }

    /** The account's M3U: live channels, then movies, each pointing back at this server. */
    private void playlist(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Only username and password are read; Xtream-style panels also take type and output on
        // get.php, which this one ignores.
        JsonObject user = user(query.get("username"), query.get("password"));
        if (user == null) {
            send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        appendEntries(m3u, "live_categories", "live_streams", "live", "ts", user);
        appendEntries(m3u, "vod_categories", "vod_streams", "movie", null, user);
        send(exchange, 200, "audio/x-mpegurl", m3u.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
    }

    private void appendEntries(StringBuilder m3u, String categories, String streams, String kind, String extension, JsonObject user) {
        Map<String, String> names = new HashMap<>();
        for (JsonElement category : data.getAsJsonArray(categories)) {
            names.put(category.getAsJsonObject().get("category_id").getAsString(), category.getAsJsonObject().get("category_name").getAsString());
        }
        for (JsonElement element : inCategory(data.getAsJsonArray(streams), null, user)) {
            JsonObject item = element.getAsJsonObject();
            String ext = extension != null ? extension : item.get("container_extension").getAsString();
            m3u.append("#EXTINF:-1 tvg-logo=\"").append(item.get("stream_icon").getAsString())
                    .append("\" group-title=\"").append(names.get(item.get("category_id").getAsString())).append("\",")
                    .append(item.get("name").getAsString()).append('\n')
                    .append(url()).append(kind).append('/').append(user.get("username").getAsString()).append('/')
                    .append(user.get("password").getAsString()).append('/')
                    .append(item.get("stream_id").getAsString()).append('.').append(ext).append('\n');
        }
    }

    /**
     * Streams: [live/]user/pass/id.ts gives MPEG-TS packets, .m3u8 a live HLS playlist over them,
     * movie/ and series/ paths an MP4 head stating the item's duration.
     */
    private void stream(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring(1).split("/");
        int n = parts.length;
        if (n < 3 || user(parts[n - 3], parts[n - 2]) == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String file = parts[n - 1];
        String id = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        if (file.endsWith(".m3u8")) {
            String segment = file.replace(".m3u8", ".ts");
            // The playlist names the same .ts path twice and has no end tag, so a player reloads
            // it as live; a real panel's playlist names distinct segments.
            String hls = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + segment + "\n#EXTINF:10.0,\n" + segment + "\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", hls.getBytes(StandardCharsets.UTF_8));
        } else if (parts[0].equals("movie") || parts[0].equals("series")) {
            long seconds = durationSecs(parts[0], id);
            if (seconds < 0) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                // The MP4 holds only ftyp and moov headers stating a duration; no track or sample
                // data follows.
                send(exchange, 200, "video/mp4", mp4(seconds));
            }
        } else {
            // Each 188-byte packet carries only its 0x47 sync byte, all else zero, rather than
            // real program data.
            byte[] ts = new byte[188 * 64];
            for (int i = 0; i < ts.length; i += 188) ts[i] = 0x47;
            send(exchange, 200, "video/mp2t", ts);
        }
    }

    private long durationSecs(String kind, String id) {
        if (kind.equals("movie")) {
            for (JsonElement element : data.getAsJsonArray("vod_streams")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("stream_id").getAsString().equals(id)) return item.get("duration_secs").getAsLong();
            }
            return -1;
        }
        for (Map.Entry<String, JsonElement> series : data.getAsJsonObject("series_info").entrySet()) {
            for (Map.Entry<String, JsonElement> season : series.getValue().getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                for (JsonElement episode : season.getValue().getAsJsonArray()) {
                    JsonObject item = episode.getAsJsonObject();
                    if (item.get("id").getAsString().equals(id)) return item.getAsJsonObject("info").get("duration_secs").getAsLong();
                }
            }
        }
        return -1;
    }

    /** An 'ftyp' box and a 'moov' box whose 'mvhd' states the duration (timescale 1000). */
    private static byte[] mp4(long seconds) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) (seconds * 1000));
        ByteBuffer out = ByteBuffer.allocate(16 + 8 + 108);
        out.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200);
        out.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII)).put(mvhd.array());
        return out.array();
    }

    private byte[] json(JsonElement element) {
        return element.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid square PNG for channel and poster images. */
    static final class Png {
        static byte[] square(int rgb) throws IOException {
            int size = 16;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream deflate = new java.util.zip.DeflaterOutputStream(zipped)) {
                deflate.write(raw.toByteArray());
            }
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(type.getBytes(StandardCharsets.US_ASCII));
            crc.update(body);
            png.write(ByteBuffer.allocate(4).putInt(body.length).array());
            png.write(type.getBytes(StandardCharsets.US_ASCII));
            png.write(body);
            png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
