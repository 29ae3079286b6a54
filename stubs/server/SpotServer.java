// Stand-in for the app's server: countries and spots from spots.tsv beside this file, over HTTP.
// Run: java stubs/server/SpotServer.java [port] (default 8272, the app's server_url).
//   GET /countries                    all countries
//   GET /spots?tag=&keyword=&international=&countryId=&pageIndex=&pageSize=
//                                     the spots that match every given filter, one page of them
//   GET /spot/{id}                    the spot's page
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SpotServer {
    static final List<String[]> countries = new ArrayList<>();
    static final List<String[]> spots = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/server/spots.tsv"))) {
            String[] cols = line.split("\t");
            if (cols[0].equals("country")) countries.add(cols);
            else if (cols[0].equals("spot")) spots.add(cols);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8272), 0);
        server.createContext("/countries", ex -> send(ex, "application/json",
                countries.stream().map(c -> "{\"id\":" + c[1] + ",\"name\":" + quote(c[2]) + "}").collect(Collectors.joining(",", "[", "]"))));
        server.createContext("/spots", SpotServer::spots);
        server.createContext("/spot/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/spot/".length());
            String name = spots.stream().filter(s -> s[1].equals(id)).map(s -> s[2]).findFirst().orElse("?");
            send(ex, "text/html", "<html><body><h1>" + name + "</h1></body></html>");
        });
        server.start();
        System.out.println("SpotServer listening on " + server.getAddress());
    }

    static void spots(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int pageIndex = Integer.parseInt(q.getOrDefault("pageIndex", "0"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        send(ex, "application/json", spots.stream()
                .filter(s -> !q.containsKey("tag") || s[3].equals(q.get("tag")))
                .filter(s -> !q.containsKey("keyword") || s[2].contains(q.get("keyword")))
                .filter(s -> !q.containsKey("international") || s[4].equals(q.get("international")))
                .filter(s -> !q.containsKey("countryId") || s[5].equals(q.get("countryId")))
                .skip((long) pageIndex * pageSize).limit(pageSize)
                .map(s -> "{\"id\":" + s[1] + ",\"name\":" + quote(s[2]) + ",\"url\":" + quote(host + "/spot/" + s[1]) + ",\"vip\":" + s[6] + "}")
                .collect(Collectors.joining(",", "[", "]")));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
