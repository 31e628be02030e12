// Stand-in for the Elastic Email service, which can't be reached from here: tests and the start only.
package elasticemail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * A JDK-only HTTP server on 127.0.0.1, on a free port. It takes the form POST of v2 email/send,
 * refuses one without apikey, from or to, keeps each mail it accepts and answers in the service's
 * JSON form.
 */
public class ElasticEmailStub {
    private final HttpServer server;
    private final List<Map<String, String>> mails = Collections.synchronizedList(new ArrayList<>());

    public ElasticEmailStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/email/send", this::send);
        server.start();
    }

    /** The address to give the client's setting "elasticemail.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/email/send";
    }

    /** The accepted mails, each its form fields. */
    public List<Map<String, String>> mails() {
        return mails;
    }

    public void stop() {
        server.stop(0);
    }

    private void send(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : readBody(exchange.getRequestBody()).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer = "{\"success\":false,\"error\":\"POST expected\"}";
        } else if (isBlank(form.get("apikey")) || isBlank(form.get("from")) || isBlank(form.get("to"))) {
            answer = "{\"success\":false,\"error\":\"apikey, from and to are required\"}";
        } else {
            mails.add(form);
            answer = "{\"success\":true,\"data\":{\"transactionid\":\"" + UUID.randomUUID()
                    + "\",\"messageid\":\"" + UUID.randomUUID() + "\"}}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int read; (read = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, read);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
