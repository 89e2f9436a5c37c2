/*
 * Replacement for the app's config server, which can't be had here. A standalone program on the
 * JDK's HTTP server: GET /?i=KEY answers with the lines of the file KEY.txt in the entries folder
 * (read anew on every request), and 404 when there is no such entry.
 *
 * Run: java stubs/config-server/ConfigServer.java [entries folder]
 * It listens on 127.0.0.1:8642, the address in the app's R.string.bngijmse.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    static final int PORT = 8642;

    public static void main(String[] args) throws IOException {
        Path entries = Paths.get(args.length > 0 ? args[0] : "stubs/config-server/entries");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> answer(exchange, entries));
        server.start();
        System.out.println("Config server on http://127.0.0.1:" + PORT + "/ serving " + entries);
    }

    static void answer(HttpExchange exchange, Path entries) throws IOException {
        String key = queryValue(exchange.getRequestURI().getRawQuery(), "i");
        Path entry = key == null || !key.matches("[\\w.-]+") ? null : entries.resolve(key + ".txt");
        if (!"GET".equals(exchange.getRequestMethod()) || entry == null || !Files.isRegularFile(entry)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(entry);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String queryValue(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
