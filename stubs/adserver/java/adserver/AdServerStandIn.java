/*
 * Stand-in for the ad server, for the tests and the example only: it is no ad service. It
 * listens on loopback, answers getAd with the inventory file it is given, serves the image and
 * download files beside that file by name, answers click and display with {"res":1}, and keeps
 * the requests it got. pointJvmHere() makes it the JVM's HTTP and HTTPS proxy: the ad view's
 * addresses stay as they are. HTTPS requests come through a CONNECT tunnel to its TLS side,
 * whose key for ads.example the build makes in target/adserver.p12 and the JVM is told to trust.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class AdServerStandIn {
    private static final char[] KEY_PASSWORD = "adserver".toCharArray();

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final SSLContext ssl;
    private final Path inventory;
    private final List<String> requests = new ArrayList<>();

    public AdServerStandIn(Path inventory) throws Exception {
        this.inventory = inventory;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();

        KeyStore keys = KeyStore.getInstance(new File("target/adserver.p12"), KEY_PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        tlsServer.createContext("/", this::answer);
        tlsServer.start();

        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    /** Makes this the JVM's HTTP and HTTPS proxy and has the JVM trust its TLS side. */
    public void pointJvmHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /** The URIs of the requests got so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() throws IOException {
        tunnel.close();
        tlsServer.stop(0);
        server.stop(0);
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> joinToTls(client));
            }
        } catch (IOException closed) {
            // stop() closed the tunnel
        }
    }

    /** Answers the proxy request "CONNECT host:443" and passes the bytes both ways to the TLS side. */
    private void joinToTls(Socket client) {
        try (client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // the request ends with an empty line: \r\n\r\n
            for (int c, breaks = 0; breaks < 4 && (c = in.read()) >= 0;) {
                breaks = c == '\r' || c == '\n' ? breaks + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> pass(tls, client));
            pass(client, tls);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pass(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        synchronized (this) {
            // through the tunnel the request names only its path: the Host header gives the rest
            requests.add(exchange instanceof HttpsExchange
                    ? "https://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI()
                    : exchange.getRequestURI().toString());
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
