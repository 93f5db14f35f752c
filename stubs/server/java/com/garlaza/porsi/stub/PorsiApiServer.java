/* Stand-in for the app's web API (the real site can't be had here): a small HTTP server on a free
 * loopback port that answers the endpoints the app calls from the sample data in
 * porsi-api.json, with real lookups, filtering and paging. For tests and the start command only. */
package com.garlaza.porsi.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PorsiApiServer {
    static final int PAGE_SIZE = 10;
    static final int PLACES_PAGE_SIZE = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final String baseUrl;
    /** Requests served so far, as "path?query", oldest first. */
    private final List<String> requests = new ArrayList<>();

    public PorsiApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(read("/porsi-api.json"), StandardCharsets.UTF_8).replace("{site}", baseUrl);
        data = JsonParser.parseString(text).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = PorsiApiServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(path + (query == null ? "" : "?" + query));
        }
        Map<String, String> params = parseQuery(query);
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            if (path.startsWith("/img/")) {
                body = read("/img/" + path.substring(5));
                type = "image/png";
                if (body == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                String text = answer(path, params);
                if (text == null) {
                    status = 404;
                    text = "{\"error\":\"not found\"}";
                }
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /** The reply text for an API path, or null for an unknown one (404). */
    String answer(String path, Map<String, String> params) {
        switch (path) {
            case "/api/versioncheck.php":
                return data.get("version").getAsString();
            case "/api/parserdyn.php":
                return porsi(params.get("noporsi"));
            case "/api/get_visa.php":
                return visa(params.get("passport"));
            case "/api/get_visa_fee.php":
                return visaFee(params.get("passport"));
            case "/api/api.php":
                return api(params);
            default:
                return null;
        }
    }

    private String api(Map<String, String> params) {
        String q = String.valueOf(params.get("q"));
        switch (q) {
            case "index":
                return page(newestFirst(data.getAsJsonArray("articles")), 1, 5).toString();
            case "informasi":
                return page(filterTitles(newestFirst(data.getAsJsonArray("articles")), params.get("keyword")),
                        pageNumber(params), PAGE_SIZE).toString();
            case "galeri":
                return page(newestFirst(data.getAsJsonArray("gallery")), pageNumber(params), PAGE_SIZE).toString();
            case "single":
                return single(params.get("id"));
            case "seat": {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "ok");
                reply.add("data", data.getAsJsonArray("packages"));
                return reply.toString();
            }
            case "detail": {
                // one data item per schedule: the app reads the first schedule of each item
                JsonArray list = new JsonArray();
                for (JsonElement detail : data.getAsJsonArray("details")) {
                    JsonArray schedule = new JsonArray();
                    schedule.add(detail);
                    JsonObject item = new JsonObject();
                    item.add("jadwal", schedule);
                    list.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("data", list);
                return reply.toString();
            }
            case "jadwal":
                return prayerTimes(params);
            case "nearby":
                return nearby(params);
            default:
                return null;
        }
    }

    private static int pageNumber(Map<String, String> params) {
        String page = params.get("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static List<JsonObject> newestFirst(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("tgl").getAsString()).reversed());
        return list;
    }

    private static List<JsonObject> filterTitles(List<JsonObject> items, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return items;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonArray page(List<JsonObject> items, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private String single(String id) {
        for (String section : new String[]{"articles", "gallery"}) {
            for (JsonElement item : data.getAsJsonArray(section)) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.toString();
                }
            }
        }
        return null;
    }

    private String porsi(String number) {
        JsonObject found = number == null ? null : data.getAsJsonObject("porsi").getAsJsonObject(number);
        if (found != null) {
            return found.toString();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", data.get("porsi_not_found").getAsString());
        return reply.toString();
    }

    private JsonObject findVisa(String passport) {
        return passport == null ? null : data.getAsJsonObject("visa").getAsJsonObject(passport.toUpperCase(Locale.ROOT));
    }

    private String visa(String passport) {
        JsonObject found = findVisa(passport);
        JsonObject inner = new JsonObject();
        inner.add("visaInfo", found == null ? new JsonArray() : found.getAsJsonArray("visaInfo"));
        JsonObject reply = new JsonObject();
        reply.add("data", inner);
        return reply.toString();
    }

    private String visaFee(String passport) {
        JsonObject found = findVisa(passport);
        JsonObject reply = new JsonObject();
        reply.addProperty("payUmraHajjFees", found == null ? 0 : found.get("fee").getAsInt());
        return reply.toString();
    }

    /** The times for the requested yyyy-MM-dd date come from the table of its month. */
    private String prayerTimes(Map<String, String> params) {
        Double.parseDouble(params.get("lat"));
        Double.parseDouble(params.get("lng"));
        String date = String.valueOf(params.get("date"));
        JsonObject reply = new JsonObject();
        JsonArray times = date.matches("\\d{4}-\\d{2}-\\d{2}") ? data.getAsJsonObject("jadwal").getAsJsonArray(date.substring(5, 7)) : null;
        reply.addProperty("status", times == null ? "INVALID_REQUEST" : "OK");
        reply.add("data", times == null ? new JsonArray() : times);
        return reply.toString();
    }

    /** Places within radius metres of latlong, PLACES_PAGE_SIZE a page; the token is the next page's index, absent on the last page. */
    private String nearby(Map<String, String> params) {
        String[] latLng = params.get("latlong").split(",");
        double lat = Double.parseDouble(latLng[0]);
        double lng = Double.parseDouble(latLng[1]);
        double radius = Double.parseDouble(params.get("radius"));
        String token = params.get("pagetoken");
        int start = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= radius) {
                inRange.add(place);
            }
        }
        JsonArray results = new JsonArray();
        for (int i = start; i < inRange.size() && i < start + PLACES_PAGE_SIZE; i++) {
            results.add(inRange.get(i));
        }
        JsonObject reply = new JsonObject();
        int next = start + PLACES_PAGE_SIZE;
        if (next < inRange.size()) {
            reply.addProperty("next_page_token", String.valueOf(next));
        }
        reply.add("results", results);
        return reply.toString();
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371009 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
