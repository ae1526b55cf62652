package com.aladhan.api;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the prayer-times web service's GET /v1/timingsByCity on localhost: finds the city in
 * a small data file (cities.csv) and computes today's timings there with the adhan library.
 */
public class TimingsServer {

    private static final DateTimeFormatter HOURS_MINUTES = DateTimeFormatter.ofPattern("HH:mm");
    private final HttpServer server;
    private final List<String> cities;

    /** Serves on localhost at the port (0: any free one), with the cities of the data file. */
    public TimingsServer(int port, String citiesFile) throws IOException {
        cities = Files.readAllLines(Paths.get(citiesFile), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v1/timingsByCity", this::timingsByCity);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void timingsByCity(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int code = 200;
        JSONObject body = new JSONObject();
        try {
            String[] city = findCity(query.get("city"), query.get("country"));
            if (city == null) {
                code = 400;
                body.put("code", code).put("status", "BAD_REQUEST").put("data", "Unable to locate city and country.");
            } else {
                // The data object carries only timings, whereas the public service's data also
                // holds date and meta objects.
                body.put("code", code).put("status", "OK").put("data", new JSONObject().put("timings", timings(city,
                        parseInt(query.get("method"), 3), parseInt(query.get("school"), 0))));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String[] findCity(String city, String country) {
        for (String line : cities) {
            String[] fields = line.split(",");
            if (!line.startsWith("#") && fields.length == 6 && fields[0].equalsIgnoreCase(city)
                    && fields[2].equalsIgnoreCase(country)) {
                return fields;
            }
        }
        return null;
    }

    private static JSONObject timings(String[] city, int method, int school) throws JSONException {
        Coordinates coordinates = new Coordinates(Double.parseDouble(city[3]), Double.parseDouble(city[4]));
        ZoneId zone = ZoneId.of(city[5]);
        CalculationParameters parameters = parameters(method);
        parameters.madhab = school == 1 ? Madhab.HANAFI : Madhab.SHAFI;
        LocalDate today = LocalDate.now(zone);
        PrayerTimes times = new PrayerTimes(coordinates, new DateComponents(today.getYear(), today.getMonthValue(), today.getDayOfMonth()), parameters);
        LocalDate tomorrow = today.plusDays(1);
        PrayerTimes next = new PrayerTimes(coordinates, new DateComponents(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth()), parameters);
        // Imsak is ten minutes before Fajr; midnight halfway from sunset (Maghrib) to the next Fajr
        Date imsak = new Date(times.fajr.getTime() - 10 * 60 * 1000);
        // Midnight here always runs from Maghrib to the next Fajr; the public service does that
        // only in its Jafari midnight mode, and its standard mode runs to sunrise.
        Date midnight = new Date((times.maghrib.getTime() + next.fajr.getTime()) / 2);
        return new JSONObject()
                .put("Fajr", format(times.fajr, zone))
                .put("Sunrise", format(times.sunrise, zone))
                .put("Dhuhr", format(times.dhuhr, zone))
                .put("Asr", format(times.asr, zone))
                .put("Maghrib", format(times.maghrib, zone))
                .put("Isha", format(times.isha, zone))
                .put("Imsak", format(imsak, zone))
                .put("Midnight", format(midnight, zone));
    }

    /** The service's method numbers: 0 Jafari, 1 Karachi, 2 ISNA, 3 MWL, 4 Umm al-Qura, 5 Egypt. */
    private static CalculationParameters parameters(int method) {
        switch (method) {
            case 0: return new CalculationParameters(16.0, 14.0);
            case 1: return CalculationMethod.KARACHI.getParameters();
            case 2: return CalculationMethod.NORTH_AMERICA.getParameters();
            case 4: return CalculationMethod.UMM_AL_QURA.getParameters();
            case 5: return CalculationMethod.EGYPTIAN.getParameters();
            // Any other number, including the public service's further methods, gets Muslim World
            // League parameters here.
            default: return CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
        }
    }

    private static String format(Date time, ZoneId zone) {
        return time.toInstant().atZone(zone).format(HOURS_MINUTES);
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Runs the stand-in: port (default 8089) and data file (default this folder's cities.csv). */
    public static void main(String[] args) throws IOException {
        TimingsServer server = new TimingsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/com/aladhan/api/cities.csv");
        System.out.println("prayer times stand-in on http://localhost:" + server.getPort());
    }
}
