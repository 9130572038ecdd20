package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the merchant backend, which is not part of this project: a small HTTP server on
 * 127.0.0.1 that answers every request with the JSON its data holds for the request's path, and a
 * 404 with an error body for a path its data lacks. The data is one JSON object from path (as the
 * app sends it, e.g. "/api/jf/api/mcerchaccount/login") to answer; an answer of the form
 * {"$sequence": [a, b, ...]} gives a, then b, ..., then keeps giving the last one. It keeps every
 * request it gets, so a caller can see what the app sent. It checks no signature.
 */
public class MerchantServer {

    /** One request as the server got it: query and form parameters in params, any other body in body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String toString() {
            return method + " " + path + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final JSONObject data;
    private final Map<String, Integer> served = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public MerchantServer(String dataJson) {
        data = JSON.parseObject(dataJson);
    }

    /** Starts on the given port (0 for any free one) and returns the address, ending with "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to the path, or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
            body = "";
        }
        String answer;
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, params, body));
            answer = answer(path);
        }
        int status = 200;
        if (answer == null) {
            status = 404;
            String message = "no data for " + path;
            answer = new JSONObject(true).fluentPut("resultCode", "404").fluentPut("code", "404")
                    .fluentPut("msg", message).fluentPut("message", message).toJSONString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path) {
        if (!data.containsKey(path)) {
            return null;
        }
        Object value = data.get(path);
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("$sequence")) {
            JSONArray sequence = ((JSONObject) value).getJSONArray("$sequence");
            int index = served.merge(path, 1, Integer::sum) - 1;
            value = sequence.get(Math.min(index, sequence.size() - 1));
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
