package lawapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's content API (https://www.lawapp.example): form POSTs to
 * /api/lexique.php and /api/constitution.php answered in JSON from stubs/lawapi/data.json.
 * Action lexique gives the words updated after lexique_date_update, action constitution the
 * sections (each with its articles) updated after constitution_date_update, and action suggest
 * stores the word "mot". Run alone: java lawapi.LawApiStub PORT
 */
public class LawApiStub {
    public static final Path DATA = Paths.get("stubs", "lawapi", "data.json");

    private final HttpServer server;
    private final JsonObject data;
    /** The words received by action suggest, in order. */
    public final List<String> suggestions = new CopyOnWriteArrayList<>();

    public static LawApiStub start(int port) throws IOException {
        return new LawApiStub(port);
    }

    private LawApiStub(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/lexique.php", this::lexique);
        server.createContext("/api/constitution.php", this::constitution);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void lexique(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        JsonObject answer = new JsonObject();
        if ("lexique".equals(form.get("action"))) {
            answer.addProperty("response", "ok");
            answer.add("lexique", updatedAfter(data.getAsJsonArray("lexique"), "lexique_date_update",
                    form.get("lexique_date_update")));
        } else if ("suggest".equals(form.get("action"))) {
            String word = form.get("mot");
            if (word == null || word.trim().isEmpty()) {
                answer.addProperty("response", "error");
                answer.addProperty("error", "mot vide");
            } else {
                suggestions.add(word);
                answer.addProperty("response", "ok");
            }
        } else {
            answer.addProperty("response", "error");
            answer.addProperty("error", "action inconnue");
        }
        send(exchange, answer);
    }

    private void constitution(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        JsonObject answer = new JsonObject();
        if ("constitution".equals(form.get("action"))) {
            answer.addProperty("response", "ok");
            answer.add("constitution", updatedAfter(data.getAsJsonArray("constitution"),
                    "constitution_date_update", form.get("constitution_date_update")));
        } else {
            answer.addProperty("response", "error");
            answer.addProperty("error", "action inconnue");
        }
        send(exchange, answer);
    }

    /** The rows whose yyyy-MM-dd date field comes after the given date; all of them without one. */
    private static JsonArray updatedAfter(JsonArray rows, String dateField, String date) {
        JsonArray res = new JsonArray();
        for (JsonElement row : rows) {
            if (date == null || row.getAsJsonObject().get(dateField).getAsString().compareTo(date) > 0) {
                res.add(row);
            }
        }
        return res;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        LawApiStub stub = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in at " + stub.baseUrl());
    }
}
