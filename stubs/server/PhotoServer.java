// Stands for the online photo API (not available here): a local server on 127.0.0.1 that answers "photos"
// (a page of the feed, a JSON array) and "search/photos" (a page of a search: total, total_pages, results) from
// the small data set in stubs/server/photos/ (photos.txt: id, image, words), and serves the images themselves
// under "images/". Requests without a client_id answer 401, unknown paths 404.
// Run alone: java server.PhotoServer [port] [data folder]   (defaults 8918 and stubs/server/photos).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoServer {
    private final File dataDir;
    private final List<String[]> photos = new ArrayList<>();
    private HttpServer server;
    private String base;

    public PhotoServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String line : Files.readAllLines(new File(dataDir, "photos.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                photos.add(line.split("\t"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new PhotoServer(new File(args.length > 1 ? args[1] : "stubs/server/photos"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8918);
    }

    public void start(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            File image = new File(dataDir, path.substring("/images/".length()).replace("/", ""));
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
        } else if (path.equals("/photos") || path.equals("/search/photos")) {
            // Only a client_id query parameter counts here and its value is never checked, whereas
            // the real API also takes the key in an Authorization header and rejects unknown keys.
            if (!query.containsKey("client_id")) {
                send(exchange, 401, "application/json", "{\"errors\":[\"missing client_id\"]}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            List<String[]> found = photos;
            if (path.equals("/search/photos")) {
                found = new ArrayList<>();
                List<String> wanted = Arrays.asList(query.getOrDefault("query", "").trim().toLowerCase().split("\\s+"));
                for (String[] photo : photos) {
                    if (Arrays.asList(photo[2].split(" ")).containsAll(wanted)) {
                        found.add(photo);
                    }
                }
            }
            StringBuilder json = new StringBuilder("[");
            for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(found.size(), page * perPage); i++) {
                // Every photo gets the same local image under all five URL sizes and carries only
                // id and urls, whereas the real API gives raw, full, regular, small and thumb as
                // different renditions and adds fields such as width, height and user.
                String url = base + "images/" + found.get(i)[1];
                json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(found.get(i)[0])
                        .append("\",\"urls\":{\"raw\":\"").append(url).append("\",\"full\":\"").append(url)
                        .append("\",\"regular\":\"").append(url).append("\",\"small\":\"").append(url)
                        .append("\",\"thumb\":\"").append(url).append("\"}}");
            }
            json.append("]");
            String body = json.toString();
            if (path.equals("/search/photos")) {
                body = "{\"total\":" + found.size() + ",\"total_pages\":" + (found.size() + perPage - 1) / perPage
                        + ",\"results\":" + body + "}";
            }
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
