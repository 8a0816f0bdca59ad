/*
 * Stand-in for the tips server (tips-api.example/api2 and api.example/api2), which can't be had
 * here. It answers the app's requests from the rows in rows.txt beside it, filtered by each
 * request's parameters; a request that matches no row, or any other path, gets 404 with no body.
 */
package tips;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TipsServer {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /** Serves the rows on a free loopback port. */
    public static HttpServer start() throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/tips/rows.txt"))) {
            if (line.startsWith("#"))
                continue;
            String[] fields = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("table", fields[0]);
            for (int i = 1; i < fields.length; i++)
                row.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
            rows.add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            if (exchange.getRequestURI().getRawQuery() != null)
                for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
                    query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            String body = answer(rows, exchange.getRequestURI().getPath(), query);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The JSON array of the rows that the path and its query select, or null where there are none. */
    static String answer(List<Map<String, String>> rows, String path, Map<String, String> query) {
        String page = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder json = new StringBuilder();
        for (Map<String, String> row : rows) {
            Map<String, String> out = new LinkedHashMap<>(row);
            boolean tip = row.get("table").equals("tip") && Objects.equals(query.get("status"), row.get("status"));
            boolean scored = !"-".equals(row.get("score"));
            switch (page) {
                case "select2.php":
                case "history2.php":
                    if (!tip || !query.get("dateD").equals(date(row)))
                        continue;
                    // Tzone is "GMT04" or "GMT-05": the hours to add to the GMT time.
                    int hours = Integer.parseInt(query.get("Tzone").substring(3));
                    out.put("sTime", LocalTime.parse(row.get("sTime")).plusHours(hours).toString());
                    break;
                case "select3.php":
                case "history3.php":
                    if (!tip || scored == page.equals("select3.php"))
                        continue;
                    break;
                case "SelectNews.php":
                    if (!row.get("table").equals("news"))
                        continue;
                    out.put("Date", date(row));
                    break;
                case "SelectNews2.php":
                    if (!row.get("table").equals("news") || Integer.parseInt(row.get("ID")) <= Integer.parseInt(query.get("id")))
                        continue;
                    break;
                case "bonusnews.php":
                    if (!row.get("table").equals("bonusnews"))
                        continue;
                    break;
                default:
                    return null;
            }
            if (page.startsWith("history"))
                out.put("procent", row.get("score"));
            out.keySet().removeAll(List.of("table", "status", "day", "score"));
            json.append(json.length() == 0 ? "[" : ",").append('{');
            out.forEach((key, value) -> json.append('"').append(key).append("\":\"").append(value).append("\","));
            json.setCharAt(json.length() - 1, '}');
        }
        return json.length() == 0 ? null : json.append(']').toString();
    }

    static String date(Map<String, String> row) {
        return LocalDate.now().plusDays(Integer.parseInt(row.get("day"))).format(DAY);
    }
}
