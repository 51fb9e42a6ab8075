/*
 * Stand-in for the app's backend, which cannot be had here: the licence server (createtokens), the
 * server that commands the phone (dashboard) and the wipe service (adduser,
 * patchUsernameAndPassword, updateToWiped), on loopback, JDK only. The app reaches it when the JVM
 * property protect.server is http://127.0.0.1:PORT.
 *
 * Run alone: java stubs/backend/BackendStandIn.java PORT
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.UUID;

public class BackendStandIn {
    private static final String API = "/api/v1/protectcontroller/";

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A licence server's stand-in never grants a licence.
        server.createContext(API + "createtokens", exchange -> answer(exchange, 200,
                "{\"response_code\":400,\"response_message\":\"This subscription could not be verified.\"}"));
        server.createContext(API + "dashboard", exchange -> answer(exchange, 200,
                "{\"phone\":{\"should_lock\":false},"
                        + "\"subscription\":{\"status\":0,\"expires_at\":\"" + LocalDate.now() + "\"},"
                        + "\"wipe\":{\"status\":1},"
                        + "\"notification\":{\"timer\":60000,\"notification_type\":0,\"notification_message\":\"\"}}"));
        server.createContext(API + "adduser", BackendStandIn::answerNewToken);
        server.createContext(API + "patchUsernameAndPassword", BackendStandIn::answerNewToken);
        server.createContext(API + "updateToWiped", exchange -> answer(exchange, 200, "{\"status\":\"ok\"}"));
        server.start();
        return server;
    }

    private static void answerNewToken(HttpExchange exchange) throws IOException {
        answer(exchange, 200, "{\"auth_token\":\"" + UUID.randomUUID() + "\"}");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
