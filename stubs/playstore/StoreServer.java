// Stand-in for the store's app pages (play.google.com/store/apps/details), which no machine here
// reaches: a small HTTP server on 127.0.0.1 that answers GET .../details?id=<package> from a plain
// data file of "package version" lines, and 404 for a package the file doesn't name.
// Start: java -cp target/classes playstore.StoreServer <port> <data file>; then point
// Red_ZupitarApps_Const.PLAY_STORE_DETAILS at http://127.0.0.1:<port>/store/apps/details?id=
package playstore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StoreServer {

    /** Serves on the given port (0 takes a free one); the data file is read again on every request. */
    public static HttpServer start(int port, Path versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String id = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("id=")) {
                    id = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
            String version = null;
            if (exchange.getRequestURI().getPath().endsWith("/details")) {
                for (String line : Files.readAllLines(versions, StandardCharsets.UTF_8)) {
                    String[] parts = line.trim().split("\\s+", 2);
                    if (parts.length == 2 && parts[0].equals(id)) {
                        version = parts[1];
                    }
                }
            }
            // The version sits where both of the app's readers look: in the div after the one
            // whose own text is "Current Version", and in the text of that label's sibling.
            String page = version == null ? "<html><body>Not found</body></html>"
                    : "<html><body><div><div>Current Version</div><span class=\"htlgb\"><div>"
                    + "<span class=\"htlgb\">" + version + "</span></div></span></div></body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Store pages on http://127.0.0.1:" + server.getAddress().getPort()
                + "/store/apps/details?id=");
    }
}
