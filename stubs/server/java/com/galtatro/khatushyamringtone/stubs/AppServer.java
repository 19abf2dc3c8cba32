// Stand-in for the app's own server, which can't be had here: a small HTTP server on a free
// loopback port that answers the app's calls from the data files in stubs/server/data.
package com.galtatro.khatushyamringtone.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every API call is a POST to API/index or API/index.php with its arguments as query parameters;
 * images are GETs under uploads/wallpapers/ and uploads/wallpapers/thumbs/. Ringtone requests are
 * kept in memory. Tests may change the data held here and read the requests it has received.
 */
public class AppServer {
    private static final Path DATA = Paths.get("stubs/server/data");
    private static final String PREFIX = "/APP/wallpapers/";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    public final Map<String, Object> profile = read("profile.json", new TypeToken<Map<String, Object>>() { });
    public final List<Map<String, Object>> wallpapers = read("wallpapers.json", new TypeToken<List<Map<String, Object>>>() { });
    public final Map<String, Map<String, String>> pages = read("pages.json", new TypeToken<Map<String, Map<String, String>>>() { });
    /** Every API request received, with every argument as sent, ringtone requests among them. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** What the app's utility.BASE_URL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private static <T> T read(String file, TypeToken<T> type) {
        try {
            return GSON.fromJson(Files.readString(DATA.resolve(file)), type.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server data missing: " + file, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        try (exchange) {
            if (path.startsWith("uploads/wallpapers/")) {
                Path file = DATA.resolve("images").resolve(path.substring("uploads/wallpapers/".length())).normalize();
                if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(DATA.resolve("images")) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                send(exchange, "image/png", Files.readAllBytes(file));
            } else if ((path.equals("API/index") || path.equals("API/index.php")) && exchange.getRequestMethod().equals("POST")) {
                Map<String, Object> answer = answer(query(exchange.getRequestURI().getRawQuery()));
                send(exchange, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private synchronized Map<String, Object> answer(Map<String, String> params) {
        requests.add(params);
        String action = String.valueOf(params.get("action"));
        int page = parsePage(params.get("page"));
        switch (action) {
            case "appProfile":
                Map<String, Object> result = new LinkedHashMap<>(profile);
                for (String mode : List.of("bannerAdMode", "interAdMode", "nativeAdMode", "appopenAdMode", "RewardedAdMode", "AdvanceAdMode")) {
                    result.putIfAbsent(mode, "off");
                }
                result.put("status", "Success");
                return result;
            case "wallpapers":
                return page(w -> true, page);
            case "catwallpapers":
                return page(w -> String.valueOf(w.get("cat_id")).equals(params.get("cat")), page);
            case "searchwallpapers":
                String keyword = String.valueOf(params.get("keyword")).toLowerCase();
                return page(w -> String.valueOf(w.get("title")).toLowerCase().contains(keyword), page);
            case "ringtoneRequest":
                String name = params.get("name");
                return Map.of("status", "Success", "msg", "Thank you, " + name + ".",
                        "msgen", "Thank you, " + name + ". We have received your request.",
                        "msghi", "धन्यवाद, " + name + "। हमें आपका अनुरोध मिल गया है।");
            case "fixedPages":
                Map<String, String> text = pages.get(params.get("mode"));
                if (text == null) return status("Fail", "No such page");
                return Map.of("status", "Success", "msg", "Page found", "customText", text);
            case "actionCount":
                for (Map<String, Object> wallpaper : wallpapers) {
                    if ("wallpaper".equals(params.get("mode")) && String.valueOf(wallpaper.get("id")).equals(params.get("postid"))) {
                        wallpaper.put("views", String.valueOf(Integer.parseInt((String) wallpaper.get("views")) + 1));
                        return status("Success", "Counted");
                    }
                }
                return status("Fail", "No such wallpaper");
            default:
                return status("Fail", "Unknown action");
        }
    }

    private static int parsePage(String page) {
        try {
            return Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private Map<String, Object> page(Predicate<Map<String, Object>> filter, int page) {
        List<Map<String, Object>> matching = wallpapers.stream().filter(filter).collect(Collectors.toList());
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<Map<String, Object>> items = page < 1 || from >= matching.size()
                ? List.of() : matching.subList(from, Math.min(matching.size(), from + PAGE_SIZE));
        Map<String, Object> result = status(items.isEmpty() ? "Fail" : "Success", items.isEmpty() ? "No wallpapers" : "Wallpapers found");
        result.put("count", matching.size());
        result.put("paginationlimit", PAGE_SIZE);
        result.put("wallpapers", items);
        return result;
    }

    private static Map<String, Object> status(String status, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("msg", msg);
        return result;
    }
}
