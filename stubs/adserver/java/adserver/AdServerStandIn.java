/*
 * Stand-in for the ad server, for the tests and the example only: it is no ad service. It
 * listens on loopback, answers getAd with the inventory file it is given, serves the image and
 * download files beside that file by name, answers click and display with {"res":1}, and keeps
 * the requests it got. Point the JVM's http.proxyHost and http.proxyPort at it: the ad view's
 * addresses stay as they are.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class AdServerStandIn {
    private final HttpServer server;
    private final Path inventory;
    private final List<String> requests = new ArrayList<>();

    public AdServerStandIn(Path inventory) throws IOException {
        this.inventory = inventory;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URIs of the requests got so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/ssp/getAd")) {
            body = Files.readAllBytes(inventory);
        } else if (path.equals("/ssp/click") || path.equals("/ssp/display")) {
            body = "{\"res\":1}".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = inventory.resolveSibling(path.substring(path.lastIndexOf('/') + 1));
            if (!path.endsWith("/") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
