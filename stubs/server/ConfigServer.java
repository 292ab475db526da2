// Stand-in for the app's remote config backend (not available here): a local HTTP server on 127.0.0.1 that answers
// the splash's config request for a package from the data file it ships (config/<package>.json: the "Flags"
// objects with "value", "Popup_Ads" and "Trending_Apps"), 404 for an unknown package, and serves the trending
// icons under icons/ (the app's R.string.half_url). native-lib's base URL points at port 8917.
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

public class ConfigServer {

    /** Serves the data under dir on 127.0.0.1:port (0 picks a free port); stop() the returned server when done. */
    public static HttpServer start(int port, final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> {
            String pkg = param(exchange.getRequestURI().getRawQuery(), "package_name");
            send(exchange, pkg == null ? null : new File(dir, "config/" + pkg + ".json"), "application/json");
        });
        server.createContext("/icons/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/icons/".length());
            send(exchange, new File(dir, "icons/" + name), "image/png");
        });
        server.start();
        return server;
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, File file, String type) throws IOException {
        System.out.println("ConfigServer: " + exchange.getRequestURI());
        byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** build/start.sh runs it in the background: java server.ConfigServer [data folder]. */
    public static void main(String[] args) throws IOException {
        start(8917, new File(args.length > 0 ? args[0] : "stubs/server"));
        System.out.println("ConfigServer listening on http://127.0.0.1:8917/");
    }
}
