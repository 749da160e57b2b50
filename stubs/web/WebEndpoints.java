/*
 * Stand-in for the outside web endpoints the app calls by host name: the SMS gateway
 * (/api/sendhttp.php), the push-token registration (/Apps/Fcm/registerB2B.php) and the staff push
 * (/Apps/Fcm/push_notification.php). One JDK HTTP server on 127.0.0.1:80 serves the three paths for
 * any host; stubs/hosts points the host names here. It answers as the real endpoints do on
 * success and refuses a request without its required fields.
 * Run it alone with: java -cp target/classes web.WebEndpoints
 */
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WebEndpoints {

    /** Each (mobile, message) the gateway was asked to send. */
    public final List<String[]> sms = Collections.synchronizedList(new ArrayList<String[]>());
    /** The registered push token of each mobile. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Each message posted to the staff push endpoint. */
    public final List<Map<String, String>> pushes = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final HttpServer server;

    public WebEndpoints(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/sendhttp.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> q = fields(exchange);
                if (blank(q.get("mobiles")) || blank(q.get("message"))) {
                    answer(exchange, 400, "error: mobiles and message are required");
                    return;
                }
                sms.add(new String[]{q.get("mobiles"), q.get("message")});
                answer(exchange, 200, UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            }
        });
        server.createContext("/Apps/Fcm/registerB2B.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> q = fields(exchange);
                if (blank(q.get("Token")) || blank(q.get("Mobile"))) {
                    answer(exchange, 400, "error: Token and Mobile are required");
                    return;
                }
                tokens.put(q.get("Mobile"), q.get("Token"));
                answer(exchange, 200, "done");
            }
        });
        server.createContext("/Apps/Fcm/push_notification.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> q = fields(exchange);
                if (blank(q.get("msg"))) {
                    answer(exchange, 400, "error: msg is required");
                    return;
                }
                pushes.add(q);
                answer(exchange, 200, "done");
            }
        });
    }

    public WebEndpoints start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new WebEndpoints(args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
        System.out.println("Web endpoints stand-in listening on 127.0.0.1");
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    /** The query string's fields and, for a POST, the form body's. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
