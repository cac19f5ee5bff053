// Stand-in for the outside forecast service: serves, over HTTP, the forecast of a place and day read
// from a data file given at its start. GET /forecast?lat=..&lon=..&day=yyyy-MM-dd answers the nearest
// place's line for that day (within 0.1 degrees) as JSON, or 404.
// Data file, one forecast a line, fields split by ';' ('#' starts a comment; day '*' is every day):
// latitude;longitude;day;temperatureMin;temperatureMax;precipProbability;precipIntensity;icon;en=summary|es=...
// Start: java stubs/weatherserver/WeatherServer.java DATAFILE [PORT]
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8180);
        System.out.println("Weather stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/forecast");
    }

    /** Starts the server on the port (0 picks a free one); stop it with stop(0). */
    public static HttpServer start(String dataFile, int port) throws IOException {
        final List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/forecast", exchange -> answer(exchange, lines));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String> lines) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String json = null;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            double best = 0.1;
            for (String line : lines) {
                String[] f = line.split(";");
                if (line.trim().startsWith("#") || f.length < 9
                        || !(f[2].equals("*") || f[2].equals(query.get("day")))) {
                    continue;
                }
                double distance = Math.hypot(Double.parseDouble(f[0]) - lat, Double.parseDouble(f[1]) - lon);
                if (distance <= best) {
                    best = distance;
                    json = toJson(f);
                }
            }
        } catch (RuntimeException e) {
            json = null;
        }
        byte[] body = (json == null ? "{\"error\":\"no forecast\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String toJson(String[] f) {
        StringBuilder summary = new StringBuilder();
        for (String entry : f[8].split("\\|")) {
            String[] kv = entry.split("=", 2);
            if (kv.length == 2) {
                summary.append(summary.length() == 0 ? "" : ",").append(quote(kv[0].trim())).append(':')
                        .append(quote(kv[1].trim()));
            }
        }
        return "{\"temperatureMin\":" + Double.parseDouble(f[3]) + ",\"temperatureMax\":" + Double.parseDouble(f[4])
                + ",\"precipProbability\":" + Double.parseDouble(f[5]) + ",\"precipIntensity\":"
                + Double.parseDouble(f[6]) + ",\"icon\":" + quote(f[7].trim()) + ",\"summary\":{" + summary + "}}";
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
