package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the weather server: on this machine (localhost), GET /weather?q=place answers the
 * current weather of a place in places.csv, worked out from its climate figures, the date and the
 * time of day (sun position, seasonal and daily temperature curves).
 */
public class WeatherServer {
    private final Map<String, String[]> places = new HashMap<>();
    private final HttpServer server;

    public WeatherServer(File placesFile, int port) throws IOException {
        for (String line : Files.readAllLines(placesFile.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] row = line.split(",");
                places.put(row[0].toLowerCase(Locale.ROOT), row);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::answer);
        server.start();
    }

    /** The address to store in the weather server setting, e.g. http://127.0.0.1:40123 */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String place = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                place = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        // "Surat, IN" and "surat" both name Surat
        String[] row = places.get(place.split(",")[0].trim().toLowerCase(Locale.ROOT));
        String body = row == null ? "{\"message\":\"place not found\"}" : weather(row, System.currentTimeMillis() / 1000);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(row == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String weather(String[] row, long now) {
        double lat = Double.parseDouble(row[2]), lon = Double.parseDouble(row[3]);
        double offset = Double.parseDouble(row[4]);
        double meanTemp = Double.parseDouble(row[5]), swing = Double.parseDouble(row[6]);
        double meanHumidity = Double.parseDouble(row[7]), pressure = Double.parseDouble(row[8]);
        double meanWind = Double.parseDouble(row[9]);

        // the place's own clock and date
        long localNow = now + Math.round(offset * 3600);
        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        local.setTimeInMillis(localNow * 1000);
        int day = local.get(Calendar.DAY_OF_YEAR);
        double localHour = local.get(Calendar.HOUR_OF_DAY) + local.get(Calendar.MINUTE) / 60.0;

        // sunrise and sunset from the sun's declination and the place's latitude
        double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + day) / 365.0));
        double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double dayHours = 2 * Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15;
        double solarNoon = 12 - lon / 15 + offset;
        long midnight = localNow - localNow % 86400 - Math.round(offset * 3600);
        long sunrise = midnight + Math.round((solarNoon - dayHours / 2) * 3600);
        long sunset = midnight + Math.round((solarNoon + dayHours / 2) * 3600);
        boolean daytime = now >= sunrise && now < sunset;

        // warmest about day 200 in the north, day 17 in the south; warmest at 15:00, coolest at 03:00
        double season = Math.cos(2 * Math.PI * (day - (lat >= 0 ? 200 : 17)) / 365.0);
        double dayMean = meanTemp + swing * season;
        double dailyCurve = Math.cos(2 * Math.PI * (localHour - 15) / 24);
        double temp = dayMean + 4 * dailyCurve;
        double humidity = Math.max(10, Math.min(100, meanHumidity - 12 * dailyCurve + 8 * season));
        double wind = meanWind * (1 + 0.4 * dailyCurve);
        double feelsLike = temp + (temp >= 27 ? 0.1 * (humidity - 40) : -0.7 * wind);

        int id;
        String main, description, icon;
        if (humidity >= 88) {
            id = 500; main = "Rain"; description = "light rain"; icon = "10";
        } else if (humidity >= 78) {
            id = 803; main = "Clouds"; description = "broken clouds"; icon = "04";
        } else if (humidity >= 66) {
            id = 802; main = "Clouds"; description = "scattered clouds"; icon = "03";
        } else if (humidity >= 55) {
            id = 801; main = "Clouds"; description = "few clouds"; icon = "02";
        } else {
            id = 800; main = "Clear"; description = "clear sky"; icon = "01";
        }
        return String.format(Locale.ROOT,
                "{\"name\":\"%s\",\"country\":\"%s\",\"dt\":%d,\"timezone\":%d,"
                        + "\"weather\":{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"},"
                        + "\"temp\":%.1f,\"temp_min\":%.1f,\"temp_max\":%.1f,\"feels_like\":%.1f,"
                        + "\"pressure\":%d,\"humidity\":%d,\"wind_speed\":%.1f,\"sunrise\":%d,\"sunset\":%d}",
                row[0], row[1], now, Math.round(offset * 3600), id, main, description, icon + (daytime ? "d" : "n"),
                temp, dayMean - 4, dayMean + 4, feelsLike, Math.round(pressure - 3 * season), Math.round(humidity),
                wind, sunrise, sunset);
    }
}
