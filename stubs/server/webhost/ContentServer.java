/*
 * Replacement for the app's content server (https://app.webhost.example/), which can't be had: a
 * small web server on 127.0.0.1, on a port chosen at start, answering the app's GET requests with
 * top-level JSON arrays whose field names are the app's model fields. Its data is its own file,
 * stubs/server/content.json; dates are computed on each request. It serves no images and no
 * audio: the recipe image URLs and the naat folder it names point at it but answer 404. It is
 * compiled with the tests; the tests and the start run it.
 */
package webhost;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tortarix.ramadan.customlibraries.HijriCalendar;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The content server. Paths under url(): GetData.asmx/GetDuaOfTheDay,
 * GetData.asmx/GetRamadanSMSCategory, GetData.asmx/GetRamadanSMS?lang=&amp;catid=,
 * GetHWData.asmx/GetEnglishRecipes?catid=, GetHWData.asmx/GetRecipes?catid=,
 * GetHWData.asmx/GetRecipeDetail?RID=, IslamicEvents.json and PNaats.aspx. An unknown id gives
 * [], an unknown path 404.
 */
public class ContentServer {

    /** The data file, from the project root. */
    private static final String DATA_FILE = "stubs/server/content.json";

    private final HttpServer server;
    private final JsonObject data;

    private ContentServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static ContentServer start() {
        try {
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(dataFile(), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ContentServer contentServer = new ContentServer(server, data);
            server.createContext("/", contentServer::handle);
            server.start();
            return contentServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    /** Starts the server and prints its URL; it runs until the process ends. */
    public static void main(String[] args) {
        System.out.println(start().url());
    }

    /**
     * The data file: from the working directory when that is the project root, else found from
     * where the classes lie (target/test-classes).
     */
    private static Path dataFile() {
        Path file = Paths.get(DATA_FILE);
        if (Files.exists(file)) {
            return file;
        }
        try {
            Path classes = Paths.get(ContentServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(DATA_FILE);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers one request with a JSON array, or 404 for an unknown path. */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonArray answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/GetData.asmx/GetDuaOfTheDay":
                answer = duaOfTheDay();
                break;
            case "/GetData.asmx/GetRamadanSMSCategory":
                answer = data.getAsJsonArray("smsCategories");
                break;
            case "/GetData.asmx/GetRamadanSMS":
                JsonElement sms = data.getAsJsonObject("sms").get(String.valueOf(query.get("catid")));
                answer = sms != null ? sms.getAsJsonArray() : new JsonArray();
                break;
            case "/GetHWData.asmx/GetEnglishRecipes":
                answer = recipes(data.getAsJsonArray("recipesEnglish"), "CategoryID", query.get("catid"));
                break;
            case "/GetHWData.asmx/GetRecipes":
                answer = recipes(data.getAsJsonArray("recipesUrdu"), "CategoryID", query.get("catid"));
                break;
            case "/GetHWData.asmx/GetRecipeDetail":
                answer = recipes(data.getAsJsonArray("recipesEnglish"), "link", query.get("RID"));
                answer.addAll(recipes(data.getAsJsonArray("recipesUrdu"), "link", query.get("RID")));
                break;
            case "/IslamicEvents.json":
                answer = islamicEvents();
                break;
            case "/PNaats.aspx":
                answer = data.getAsJsonArray("naats");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's parameters; values are taken as they come (the app sends plain ids). */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return parameters;
    }

    /** The recipes whose field has the given value, with image paths made into URLs. */
    private JsonArray recipes(JsonArray recipes, String field, String value) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : recipes) {
            JsonObject recipe = element.getAsJsonObject();
            if (recipe.get(field).getAsString().equals(value)) {
                JsonObject copy = recipe.deepCopy();
                copy.addProperty("image", url() + recipe.get("image").getAsString());
                answer.add(copy);
            }
        }
        return answer;
    }

    /**
     * One dua, picked by today's date, with today's Hijri date, the Gregorian date of 1 Ramadan
     * of this Hijri year and the server's naat folder.
     */
    private JsonArray duaOfTheDay() {
        JsonArray duas = data.getAsJsonArray("duas");
        Calendar today = Calendar.getInstance();
        long day = today.getTimeInMillis() / (24L * 60 * 60 * 1000);
        JsonObject dua = duas.get((int) (day % duas.size())).getAsJsonObject().deepCopy();
        dua.addProperty("TodayDate", HijriCalendar.getSimpleDate(today));
        int hijriYear = new UmmalquraCalendar().get(Calendar.YEAR);
        Date ramadan = new UmmalquraCalendar(hijriYear, UmmalquraCalendar.RAMADHAN, 1).getTime();
        dua.addProperty("RamadanDate", new SimpleDateFormat("d MMMM yyyy", Locale.US).format(ramadan));
        dua.addProperty("HWPath", url() + "naats/");
        JsonArray answer = new JsonArray();
        answer.add(dua);
        return answer;
    }

    /**
     * The events with this Gregorian year's dates of their Hijri days (the first, if one falls
     * twice), in date order.
     */
    private JsonArray islamicEvents() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        UmmalquraCalendar newYear = new UmmalquraCalendar();
        newYear.setTime(new GregorianCalendar(year, Calendar.JANUARY, 1).getTime());
        TreeMap<Date, JsonObject> events = new TreeMap<>();
        for (JsonElement element : data.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            int month = event.get("month").getAsInt();
            int day = event.get("day").getAsInt();
            int hijriYear = newYear.get(Calendar.YEAR);
            Date date = new UmmalquraCalendar(hijriYear, month - 1, day).getTime();
            if (date.before(newYear.getTime())) {
                hijriYear++;
                date = new UmmalquraCalendar(hijriYear, month - 1, day).getTime();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("date", new SimpleDateFormat("d MMMM yyyy", Locale.US).format(date));
            answer.addProperty("title", event.get("title").getAsString());
            answer.addProperty("urdutitle", event.get("urdutitle").getAsString());
            answer.addProperty("arabicdate", day + " " + HijriCalendar.MONTHS[month] + " " + hijriYear);
            events.put(date, answer);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject event : events.values()) {
            answer.add(event);
        }
        return answer;
    }
}
