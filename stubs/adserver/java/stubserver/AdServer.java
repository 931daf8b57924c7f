/*
 * Stand-in for the app maker's ad server: serves FirstScreenAd.json, appwalletad/exitad_new.xml and
 * the app icons from a folder on 127.0.0.1 at a free port. In .json and .xml files the text
 * {{base}} is replaced by this server's own address, so the icon URLs point back here.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdServer {

    private final HttpServer server;

    private AdServer(HttpServer server) {
        this.server = server;
    }

    public static AdServer start(String wwwDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final AdServer adServer = new AdServer(server);
        server.createContext("/", exchange -> {
            File file = new File(wwwDir, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json") || name.endsWith(".xml")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", adServer.baseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return adServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
