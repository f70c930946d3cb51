// Stands in for the app's REST server (the API under /api/v1/, coupons, offers, the version check,
// the about text, the images and the online payment page), replaced in memory for this project. It
// listens on 127.0.0.1, loads the seed catalogue seed.json from the class path at each start and
// computes every answer from that catalogue and the users, tokens, baskets and orders it keeps since
// then. Images are the plain placeholder files under images/ beside the seed.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Each request is routed while holding this object's lock, and setVersions and requests take the
 * same lock, so the maps and counters below are only changed by one caller at a time. Only the
 * writing of the response happens outside the lock.
 */
public final class LocalServer {
    /**
     * Both route and requests strip or match this prefix, so each route in the switch and each
     * count works on the path after it, for example "baskets/3".
     */
    private static final String API = "/api/v1/";
    /**
     * 86,400 seconds. Basket.expires is held in epoch seconds, so basket() compares it with
     * currentTimeMillis divided by 1000 and not with milliseconds.
     */
    private static final long BASKET_LIFETIME = TimeUnit.DAYS.toSeconds(1);
    /**
     * nearestAddress keeps an address only if it lies within 1.5 km of the point. Beyond that, GET
     * address with lat and lng answers 404.
     */
    private static final double ADDRESS_SNAP_KM = 1.5;
    /**
     * For a pickup search with a point and no city, a restaurant is kept when any of its locations
     * lies within 30 km of that point.
     */
    private static final double PICKUP_NEAR_KM = 30;

    private final HttpServer http;
    /**
     * Parsed once per start. setVersions writes into this object, so a version change lasts until
     * the server stops, and a new start reads the file again.
     */
    private final JsonObject seed;
    /**
     * The seed's currency text. It is added to every price object and to every money() string.
     */
    private final String currency;
    /**
     * Keyed by restaurant_id in seed order. The LinkedHashMap keeps that order, which
     * restaurantList relies on as the tie order when it sorts and filters relies on when it
     * counts.
     */
    private final Map<Integer, JsonObject> restaurants = new LinkedHashMap<>();
    /**
     * Cuisine id to name. filters lists cuisines in this insertion order, and restaurantJson looks
     * the names up here.
     */
    private final Map<Integer, String> cuisines = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    /**
     * Session token to user. One user can hold several tokens, because each login or register adds
     * one, and DELETE users/session removes only the token it was sent.
     */
    private final Map<String, User> tokens = new HashMap<>();
    /**
     * An expired basket stays in this map until it is next looked up through basket(), which
     * removes it.
     */
    private final Map<Integer, Basket> baskets = new HashMap<>();
    /**
     * Insertion order is creation order, so orderIds lists a user's orders oldest first.
     */
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    /**
     * Ids are never reused. Orders start at 1001, so the first order after a start is 1001, and
     * users from the seed take 1, 2, … in seed order.
     */
    private int nextUserId = 1, nextBasketId = 1, nextLineId = 1, nextOrderId = 1001;
    /**
     * Holds every path that reached route, including paths outside the API and requests that later
     * fail, because route records the path before it checks anything.
     */
    private final List<String> paths = new ArrayList<>();

    private static final class User {
        int id;
        String email, password, name, phone, facebookId;
        /**
         * This is false only for a Facebook user registered without an email, who is given a
         * made-up address. updateUser sets it to true when the email is changed.
         */
        boolean realEmail = true;
    }

    private static final class Basket {
        int id, restaurantId;
        /**
         * An epoch time in seconds. save() moves it to one day after each successful change.
         */
        long expires;
        /**
         * save() replaces this list as a whole. Callers build a changed copy, so a change rejected
         * by save leaves the basket's lines as they were.
         */
        List<JsonObject> lines = new ArrayList<>();
    }

    private static final class Order {
        int id;
        User user;
        /**
         * The fixed part of the order's answer. The state is computed afresh on every read and
         * added to a copy of this object.
         */
        JsonObject body;
        String infoNumber;
        /**
         * Both are epoch milliseconds. A value of 0 in confirmed means the user has not confirmed
         * the order yet.
         */
        long created, confirmed;
    }

    /** A failed call: answered with the status and {error, description} (plus any extra keys). */
    private static final class ApiError extends RuntimeException {
        final int status;
        /**
         * The field is final, but its keys can still be added after construction. register uses
         * this to add the existing user's firstname before it throws.
         */
        final JsonObject body = new JsonObject();

        ApiError(int status, String error, String description) {
            super(error);
            this.status = status;
            body.addProperty("error", error);
            body.addProperty("description", description);
        }
    }

    /**
     * A reply that is sent as it is, with its own content type. handle tells a Page apart from
     * JSON by its type and serialises everything else as JSON.
     */
    private record Page(String contentType, byte[] bytes) {
        Page(String contentType, String text) {
            this(contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The whole state is built from the seed before the socket is bound. Every seed user goes
     * through addUser, which gives each one an id and trims the email, just as a registration
     * would.
     */
    private LocalServer(int port) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("seed.json")) {
            // getResourceAsStream resolves the name relative to this class's package, which is why
            // the message gives the localserver/ folder.
            if (in == null) throw new IOException("localserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        currency = seed.get("currency").getAsString();
        for (JsonElement c : seed.getAsJsonArray("cuisines")) {
            cuisines.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement r : seed.getAsJsonArray("restaurants")) {
            restaurants.put(r.getAsJsonObject().get("restaurant_id").getAsInt(), r.getAsJsonObject());
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            addUser(text(o, "email"), text(o, "password"), text(o, "name"), text(o, "phone"), text(o, "facebook_id"));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A single context for "/" sends every path to handle, including the /pay/ pages and
        // unknown paths, which then answer 404.
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh state from the seed on 127.0.0.1:port. */
    public static LocalServer start(int port) {
        // Wraps an IOException, such as a missing seed or a port already in use, so that callers
        // do not have to declare it.
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges that are still in
        // progress.
        http.stop(0);
    }

    /** Sets what the version check answers: the accepted app versions and the disabled flag. */
    public synchronized void setVersions(boolean disabled, String... accepted) {
        // versions() reads the seed on each call, so the next version check sees these values. For
        // example, setVersions(true, "2.0") makes the check answer items [{version_number:"2.0"}]
        // with disabled true.
        JsonArray numbers = new JsonArray();
        for (String number : accepted) numbers.add(number);
        seed.getAsJsonObject("versions").add("accepted", numbers);
        seed.getAsJsonObject("versions").addProperty("disabled", disabled);
    }

    /** The requests under the API path that reached the server since its start. */
    public synchronized long requests(String path) {
        // This is a prefix match. requests("restaurants") also counts "restaurants/filters" and
        // "restaurants/4/menu", and the count is never reset while the server runs.
        return paths.stream().filter(p -> p.startsWith(API + path)).count();
    }

    public static void main(String[] args) {
        // Port 80 is used when no argument is given, and a non-numeric argument throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("LocalServer listening on http://127.0.0.1:" + port + API);
    }

    /* ---------------- HTTP ---------------- */

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            // Routing runs under the lock that setVersions and requests also take, so the server
            // state is never read while another request is changing it.
            synchronized (this) {
                reply = route(exchange);
            }
        } catch (ApiError e) {
            status = e.status;
            reply = e.body;
        } catch (RuntimeException e) {
            status = 500;
            reply = new ApiError(500, "Server error", String.valueOf(e)).body;
        }
        // JsonElement.toString gives compact JSON text, which is sent with a UTF-8 JSON content
        // type.
        Page page = reply instanceof Page ? (Page) reply : new Page("application/json; charset=UTF-8", reply.toString());
        byte[] bytes = page.bytes();
        exchange.getResponseHeaders().set("Content-Type", page.contentType());
        // The length is the byte count, because UTF-8 characters can take several bytes. An empty
        // body (length 0) goes out chunked, since HttpExchange reads 0 as "length not known".
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The steps run in this order. The path is recorded first, the /pay/ pages are served before
     * the API prefix is checked, and offers/<city> is matched before shaping, because a numeric
     * city would otherwise turn into "#".
     */
    private Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        // The raw query is split into pairs and decoded one pair at a time in query(), so an
        // encoded "&" inside a value does not split it.
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A blank body becomes an empty object, so handlers read every key as missing and fall
        // back to their defaults.
        JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        // This header may be absent. Routes that need a session pass the value to user(), which
        // answers 401 when it is null or unknown.
        String token = exchange.getRequestHeaders().getFirst("X-API-Authorization");

        if (path.startsWith("/pay/")) return payPage(path.substring("/pay/".length()));
        if (!path.startsWith(API)) throw new ApiError(404, "Not found", method + " " + path);
        // String.split drops trailing empty strings, so "restaurants/" gives the single part
        // "restaurants" and matches the same route as "restaurants".
        String[] parts = path.substring(API.length()).split("/");
        if (parts[0].equals("offers") && parts.length == 2 && method.equals("GET")) return offers(parts[1]);
        // Numeric segments become "#" and their values go to ids, so each route is one string.
        List<Integer> ids = new ArrayList<>();
        // For example, "GET restaurants/12/menu/345" gives the shape "GET restaurants/#/menu/#"
        // and the ids [12, 345].
        StringBuilder shape = new StringBuilder(method).append(' ');
        for (int i = 0; i < parts.length; i++) {
            // Negative numbers also count as numbers here. A number too large for an int makes
            // parseInt throw, and the request is answered with a 500.
            boolean number = parts[i].matches("-?\\d+");
            if (number) ids.add(Integer.parseInt(parts[i]));
            shape.append(i > 0 ? "/" : "").append(number ? "#" : parts[i]);
        }
        // The first number of the path, or 0 when the path has none. Routes with two numbers read
        // the second one from ids.get(1).
        int id = ids.isEmpty() ? 0 : ids.get(0);
        switch (shape.toString()) {
            case "GET restaurants": return restaurantList(q);
            case "GET restaurants/filters": return filters(q);
            case "GET restaurants/#": return restaurant(id, q);
            case "GET restaurants/#/menu": return menu(id, q);
            // The categories are copied so that nothing done to the response can change the seed
            // that later requests read.
            case "GET restaurants/#/menu/categories": return restaurant(id).getAsJsonArray("categories").deepCopy();
            case "GET restaurants/#/menu/#": return menuItem(menuItemOf(restaurant(id), ids.get(1)), true);
            case "GET address": return address(q);
            case "POST baskets": return createBasket(body);
            case "PUT baskets/#": return appendToBasket(basket(id), body);
            case "GET baskets/#": return basketJson(basket(id));
            case "PUT baskets/#/#": return changeLine(basket(id), ids.get(1), body);
            case "DELETE baskets/#/#": return deleteLine(basket(id), ids.get(1));
            // basket(id) runs first, so a missing or expired basket answers 404 rather than an
            // empty success.
            case "DELETE baskets/#": baskets.remove(basket(id).id); return new JsonObject();
            case "POST orders2": return createOrder(user(token), body);
            case "POST orders2/#": return confirmOrder(user(token), order(id));
            // Without a valid session this passes null. orderIds then matches no order, because
            // createOrder always sets a user, so the answer is an empty list.
            case "GET orders": return orderIds(token == null ? null : tokens.get(token));
            case "GET orders/#": return orderJson(order(id));
            case "GET orders/#/status": return orderStatus(order(id));
            case "POST users/login": return login(body);
            case "POST users": return register(body);
            case "PUT users": return updateUser(user(token), body);
            case "POST users/change_password": return changePassword(user(token), body);
            case "POST users/reset_password": return resetPassword(body);
            // user(token) runs first, so an unknown or missing token answers 401 before anything
            // is removed.
            case "DELETE users/session": user(token); tokens.remove(token); return new JsonObject();
            case "GET showRating": return showRating(token);
            // The GET and POST forms fall through to the same answer.
            case "GET app-latest-version":
            case "POST app-latest-version": return versions();
            case "POST coupons": return coupon(body);
            case "GET about": return new Page("text/html; charset=UTF-8", seed.get("about").getAsString());
            case "GET images": return image(q.get("imagename"));
            // A numeric image path names a PNG file, so "image/7" serves images/7.png.
            case "GET image/#": return image(id + ".png");
            default: throw new ApiError(404, "Not found", method + " " + path);
        }
    }

    /**
     * A pair without "=" maps to an empty value, and a later duplicate key replaces an earlier
     * one. For example, "a=1&b&a=2" gives {a:"2", b:""}. URLDecoder also turns "+" into a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /* ---------------- JSON helpers ---------------- */

    private static String text(JsonObject o, String key) {
        // A null object, a missing key and a JSON null all give null. Numbers give their text,
        // while an object or array makes getAsString throw, which ends the request with a 500.
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Only a missing key or a JSON null falls back to otherwise. A value that is not a number
     * throws, and the request is answered with a 500.
     */
    private static int integer(JsonObject o, String key, int otherwise) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? otherwise : e.getAsInt();
    }

    /**
     * The comparison ignores case, leading and trailing space, and runs of inner whitespace. For
     * example, " Main  St " matches "main st". A null on either side never matches.
     */
    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().replaceAll("\\s+", " ").equalsIgnoreCase(b.trim().replaceAll("\\s+", " "));
    }

    /**
     * Amounts are integer cents, as money() shows by dividing by 100. An amount_old of 0 means
     * there is no old price to show.
     */
    private JsonObject price(int amount, int old) {
        JsonObject p = new JsonObject();
        p.addProperty("amount", amount);
        p.addProperty("amount_old", old);
        p.addProperty("currency", currency);
        return p;
    }

    /**
     * For example, 1250 gives "12.50 " followed by the currency, and 5 gives "0.05 ".
     */
    private String money(int cents) {
        return String.format(Locale.ROOT, "%d.%02d %s", cents / 100, cents % 100, currency);
    }

    /**
     * The fee is enabled only for a positive amount, so a 0 fee is reported with enabled false.
     */
    private static JsonObject fee(int amount) {
        JsonObject f = new JsonObject();
        f.addProperty("enabled", amount > 0);
        f.addProperty("amount", amount);
        return f;
    }

    /* ---------------- places ---------------- */

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        // This is the haversine great-circle distance on a sphere with radius 6371 km. One degree
        // of latitude comes out at about 111.2 km.
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double km(JsonObject location, double[] point) {
        // Restaurant locations keep their point inside a "coords" object, whereas the address
        // table entries keep latitude and longitude at the top level (see point()).
        JsonObject c = location.getAsJsonObject("coords");
        return km(c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble(), point[0], point[1]);
    }

    private static double[] point(JsonObject address) {
        return new double[]{address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()};
    }

    /** The address table entry for street and house (a "-apartment" suffix is ignored), in city when given. */
    private JsonObject findAddress(String street, String house, String city) {
        // A blank street or house finds nothing. The "-" split turns "5-2" into "5", so the
        // apartment part does not affect the match. A blank city matches any city, and the first
        // match in seed order wins.
        if (blank(street) || blank(house)) return null;
        String houseNo = house.trim().split("-")[0];
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (same(text(a, "street"), street) && same(text(a, "house_number"), houseNo)
                    && (blank(city) || same(text(a, "city"), city))) return a;
        }
        return null;
    }

    /** Resolves the app's one-line address, "Street 5" or "Street 5-2". */
    private JsonObject findAddress(String line, String city) {
        String s = line.trim();
        // The split is made at the last space, so streets of several words stay whole. For
        // example, "Old Mill Road 5-2" gives the street "Old Mill Road" and the house "5-2". A
        // line without a space finds nothing.
        int space = s.lastIndexOf(' ');
        return space < 0 ? null : findAddress(s.substring(0, space), s.substring(space + 1), city);
    }

    private JsonObject nearestAddress(double[] p) {
        JsonObject best = null;
        // Starting from the snap limit means only addresses within 1.5 km can be chosen. With <=,
        // a later address at exactly the same distance replaces an earlier one.
        double bestKm = ADDRESS_SNAP_KM;
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            double[] a = point(e.getAsJsonObject());
            double d = km(a[0], a[1], p[0], p[1]);
            if (d <= bestKm) {
                best = e.getAsJsonObject();
                bestKm = d;
            }
        }
        return best;
    }

    private static JsonArray locations(JsonObject r) {
        return r.getAsJsonArray("locations");
    }

    private static boolean deliversTo(JsonObject r, double[] p) {
        // A restaurant whose services.delivery is false never delivers, however close it is.
        // Otherwise any single location within delivery_radius_km (inclusive) is enough.
        if (!r.getAsJsonObject("services").get("delivery").getAsBoolean()) return false;
        for (JsonElement l : locations(r)) {
            if (km(l.getAsJsonObject(), p) <= r.get("delivery_radius_km").getAsDouble()) return true;
        }
        return false;
    }

    private static boolean inCity(JsonObject r, String city) {
        // A restaurant is in the city when any one of its locations has a matching city, using the
        // loose comparison of same().
        for (JsonElement l : locations(r)) if (same(text(l.getAsJsonObject(), "city"), city)) return true;
        return false;
    }

    private static boolean near(JsonObject r, double[] p, double limitKm) {
        for (JsonElement l : locations(r)) if (km(l.getAsJsonObject(), p) <= limitKm) return true;
        return false;
    }

    private static JsonObject nearestLocation(JsonObject r, double[] p) {
        // The first location is used when there is no point, so every restaurant needs at least
        // one location. With the strict <, an earlier location wins a tie.
        JsonObject best = locations(r).get(0).getAsJsonObject();
        if (p == null) return best;
        for (JsonElement l : locations(r)) {
            if (km(l.getAsJsonObject(), p) < km(best, p)) best = l.getAsJsonObject();
        }
        return best;
    }

    private JsonObject address(Map<String, String> q) {
        JsonObject a;
        // Coordinates are used only when both lat and lng are present. A value that does not parse
        // as a number throws, and the request is answered with a 500.
        if (q.containsKey("lat") && q.containsKey("lng")) {
            a = nearestAddress(new double[]{Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))});
        } else {
            // Only the street is checked here. A blank house_number reaches findAddress, which
            // returns null, so the answer becomes the 404 below.
            if (blank(q.get("street"))) throw new ApiError(400, "Location error", "The street is missing");
            a = findAddress(q.get("street"), q.get("house_number"), q.get("city"));
        }
        if (a == null) throw new ApiError(404, "Location not found", "No such address");
        JsonObject out = new JsonObject();
        out.addProperty("street", text(a, "street"));
        out.addProperty("house_number", text(a, "house_number"));
        out.addProperty("city", text(a, "city"));
        return out;
    }

    /* ---------------- restaurants and menus ---------------- */

    private JsonObject restaurant(int id) {
        JsonObject r = restaurants.get(id);
        if (r == null) throw new ApiError(404, "Restaurant not found", "No restaurant " + id);
        return r;
    }

    private static JsonObject paymentOptions(JsonObject r) {
        // Every option starts as false and is switched on by the restaurant's methods. If several
        // methods have a url, the last one sets payment_url. Each method needs a code, because
        // code.equals is called on it.
        JsonObject o = new JsonObject();
        o.addProperty("cash", false);
        o.addProperty("credit_card", false);
        o.addProperty("online", false);
        for (JsonElement m : r.getAsJsonArray("payment_method")) {
            String code = text(m.getAsJsonObject(), "code"), url = text(m.getAsJsonObject(), "url");
            if (code.equals("local")) o.addProperty("cash", true);
            if (code.equals("local.card")) o.addProperty("credit_card", true);
            if (url != null) {
                o.addProperty("online", true);
                o.addProperty("payment_url", url);
            }
        }
        return o;
    }

    private static void addPayment(JsonObject out, JsonObject r) {
        out.add("payment_options", paymentOptions(r));
        // The first payment method is presented as the default payment, so payment_method must not
        // be empty.
        out.add("payment", r.getAsJsonArray("payment_method").get(0).deepCopy());
        out.add("payment_method", r.getAsJsonArray("payment_method").deepCopy());
    }

    /**
     * The restaurant as the app reads it. With an address (its point, or known=false when it did
     * not resolve) services.delivery says whether the restaurant delivers there, and the nearest
     * location is the selected one.
     */
    private JsonObject restaurantJson(JsonObject r, double[] p, boolean known) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"restaurant_id", "title", "description", "tags", "top", "is_working", "is_taking_orders"}) {
            out.add(key, r.get(key).deepCopy());
        }
        out.add("photo_urls", r.has("photo_urls") ? r.get("photo_urls").deepCopy() : new JsonArray());
        out.addProperty("menu_photos_enabled", r.has("menu_photos_enabled") && r.get("menu_photos_enabled").getAsBoolean());
        for (String key : new String[]{"thumbnail_url", "restaurant_logo_image_id"}) {
            if (r.has(key)) out.add(key, r.get(key).deepCopy());
        }
        // This is always -1, meaning no category is preselected.
        out.addProperty("active_category_id", -1);
        JsonArray cuisine = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisine")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.getAsInt());
            o.addProperty("name", cuisines.get(c.getAsInt()));
            cuisine.add(o);
        }
        out.add("cuisine", cuisine);
        JsonObject services = r.getAsJsonObject("services").deepCopy();
        // The value is chosen in three ways. An address that did not resolve (known false) gives
        // false. No address gives the seed's flag. A point gives deliversTo for that point.
        services.addProperty("delivery", known && (p == null ? services.get("delivery").getAsBoolean() : deliversTo(r, p)));
        out.add("services", services);
        JsonObject d = r.getAsJsonObject("delivery_options");
        JsonObject delivery = new JsonObject();
        delivery.add("estimated_time", d.get("estimated_time"));
        for (String key : new String[]{"price", "minimal_order", "minimal_order_pickup"}) {
            // These prices carry no old amount, so amount_old is always 0.
            delivery.add(key, price(d.get(key).getAsInt(), 0));
        }
        out.add("delivery_options", delivery);
        addPayment(out, r);
        JsonObject selected = nearestLocation(r, p);
        JsonArray locs = new JsonArray();
        for (JsonElement l : locations(r)) {
            JsonObject o = l.getAsJsonObject().deepCopy();
            // Every location reports the restaurant's is_working flag, not a value of its own.
            o.add("is_working", r.get("is_working"));
            // This is an identity comparison. It works because nearestLocation returns one of the
            // very elements of this same array.
            o.addProperty("selected", l == selected);
            locs.add(o);
        }
        out.add("locations", locs);
        // The work hours and the order hours both come from the selected location's work_hours.
        out.add("work_hours", selected.get("work_hours").deepCopy());
        out.add("order_hours", selected.get("work_hours").deepCopy());
        return out;
    }

    private JsonObject restaurant(int id, Map<String, String> q) {
        JsonObject r = restaurant(id);
        // With no address, the seed's delivery flag stands. An address that does not resolve gives
        // known false, so services.delivery becomes false rather than a 404.
        if (blank(q.get("address"))) return restaurantJson(r, null, true);
        JsonObject a = findAddress(q.get("address"), q.get("city"));
        return restaurantJson(r, a == null ? null : point(a), a != null);
    }

    /** Where a list search looks: a point (coordinates or a resolved address), a city, or anywhere. */
    private record Search(double[] point, String city, boolean pickup) {
    }

    private Search search(Map<String, String> q) {
        // Only the exact value "pickup" selects pickup. Any other value, or none, searches for
        // delivery.
        boolean pickup = "pickup".equals(q.get("delivery"));
        // Coordinates take precedence over an address, and an address over a city. A resolved
        // address also sets the city from the table entry, so a pickup search then matches by city
        // and not by the 30 km distance.
        if (!blank(q.get("lat")) && !blank(q.get("lng"))) {
            return new Search(new double[]{Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))}, null, pickup);
        }
        if (!blank(q.get("address"))) {
            JsonObject a = findAddress(q.get("address"), q.get("city"));
            // Unlike restaurant(int, q), a list search with an unknown address fails with 404
            // instead of returning restaurants that do not deliver.
            if (a == null) throw new ApiError(404, "Location not found", "No such address: " + q.get("address"));
            return new Search(point(a), text(a, "city"), pickup);
        }
        return new Search(null, blank(q.get("city")) ? null : q.get("city"), pickup);
    }

    private boolean matches(JsonObject r, Search s, String keyword) {
        boolean served;
        // Pickup needs services.pickup. After that, a city must match, or else with no point
        // anything passes, or else some location must lie within 30 km.
        if (s.pickup()) {
            served = r.getAsJsonObject("services").get("pickup").getAsBoolean()
                    && (s.city() != null ? inCity(r, s.city()) : s.point() == null || near(r, s.point(), PICKUP_NEAR_KM));
        } else {
            // Delivery to a point uses the delivery radius. Without a point, the delivery flag and
            // the optional city decide.
            served = s.point() != null ? deliversTo(r, s.point())
                    : r.getAsJsonObject("services").get("delivery").getAsBoolean() && (s.city() == null || inCity(r, s.city()));
        }
        if (!served || blank(keyword)) return served;
        // The keyword is a case-insensitive substring search over the title, description, tags and
        // cuisine names, so "piz" finds a restaurant titled "Pizza Roma".
        StringBuilder words = new StringBuilder(text(r, "title")).append(' ').append(text(r, "description"));
        for (JsonElement t : r.getAsJsonArray("tags")) words.append(' ').append(t.getAsString());
        for (JsonElement c : r.getAsJsonArray("cuisine")) words.append(' ').append(cuisines.get(c.getAsInt()));
        return words.toString().toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean hasCuisine(JsonObject r, String wanted) {
        // Cuisines is a comma-separated list of ids, and any one of them is enough to match. The
        // ids are compared as text after trimming, so "3" matches cuisine 3 but "03" does not.
        if (blank(wanted)) return true;
        for (String id : wanted.split(",")) {
            for (JsonElement c : r.getAsJsonArray("cuisine")) if (id.trim().equals(c.getAsString())) return true;
        }
        return false;
    }

    private JsonObject restaurantList(Map<String, String> q) {
        Search s = search(q);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if (matches(r, s, q.get("keyword")) && hasCuisine(r, q.get("cuisines"))) found.add(r);
        }
        // List.sort is stable, so working restaurants come first, then top ones within each group,
        // and otherwise seed order. The booleans are negated because false sorts before true.
        found.sort(Comparator.comparing((JsonObject r) -> !r.get("is_working").getAsBoolean())
                .thenComparing(r -> !r.get("top").getAsBoolean()));
        JsonArray list = new JsonArray();
        for (JsonObject r : found) list.add(restaurantJson(r, s.point(), true));
        JsonObject out = new JsonObject();
        out.add("_meta", meta(list.size()));
        out.add("restaurants", list);
        return out;
    }

    /**
     * Every result is on one page, so limit equals total and offset is 0.
     */
    private static JsonObject meta(int total) {
        JsonObject m = new JsonObject();
        m.addProperty("total", total);
        m.addProperty("limit", total);
        m.addProperty("offset", 0);
        return m;
    }

    /** Cuisines of the restaurants the search finds (cuisine filter left out), with their counts. */
    private JsonArray filters(Map<String, String> q) {
        Search s = search(q);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : restaurants.values()) {
            // The keyword and the place both apply here, but the cuisine filter does not, so the
            // counts show what each cuisine would add to the current search.
            if (!matches(r, s, q.get("keyword"))) continue;
            for (JsonElement c : r.getAsJsonArray("cuisine")) counts.merge(c.getAsInt(), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        // Output follows the order of the cuisine table and leaves out cuisines with a count of 0.
        // For example, two matching restaurants with cuisines [1, 3] and [3] give 1:1 and 3:2.
        for (Integer id : cuisines.keySet()) {
            if (!counts.containsKey(id)) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("name", cuisines.get(id));
            f.addProperty("count", counts.get(id));
            out.add(f);
        }
        return out;
    }

    private static JsonObject menuItemOf(JsonObject r, int itemId) {
        // A linear scan of the restaurant's menu. An id that is not there answers 404.
        for (JsonElement e : r.getAsJsonArray("menu")) {
            if (e.getAsJsonObject().get("item_id").getAsInt() == itemId) return e.getAsJsonObject();
        }
        throw new ApiError(404, "Item not found", "No item " + itemId + " in restaurant " + r.get("restaurant_id"));
    }

    private static String status(JsonObject item) {
        // An item without a status counts as available. cleanLine accepts only items whose status
        // is "available".
        String s = text(item, "status");
        return s == null ? "available" : s;
    }

    private static JsonObject sizes(JsonObject item) {
        // The first options group of type "sizes" is used. An item without one ends the request
        // with a 500, so every menu item needs a sizes group.
        for (JsonElement g : item.getAsJsonArray("options")) {
            if (text(g.getAsJsonObject(), "type").equals("sizes")) return g.getAsJsonObject();
        }
        throw new IllegalStateException("item " + item.get("item_id") + " has no sizes");
    }

    /** The menu entry; full (with options) for the item call, base fields for the menu list. */
    private JsonObject menuItem(JsonObject item, boolean full) {
        JsonObject out = new JsonObject();
        out.add("item_id", item.get("item_id"));
        // restaurantOf scans every restaurant, so the item id has to be unique across all
        // restaurants for this to name the right one.
        out.add("restaurant_id", restaurantOf(item).get("restaurant_id"));
        for (String key : new String[]{"category_id", "title", "ingredients"}) out.add(key, item.get(key).deepCopy());
        out.addProperty("status", status(item));
        // An item without its own updated_at uses the seed's menu_updated_at, which is what the
        // menu call filters on.
        out.addProperty("updated_at", item.has("updated_at") ? item.get("updated_at").getAsLong() : seed.get("menu_updated_at").getAsLong());
        out.addProperty("max_quantity", integer(item, "max_quantity", 0));
        if (item.has("dish_image_id")) out.add("dish_image_id", item.get("dish_image_id").deepCopy());
        int min = Integer.MAX_VALUE, max = 0, minOld = Integer.MAX_VALUE, maxOld = 0;
        boolean discounted = false;
        // The range covers the sizes only, not the extra options. For example, sizes of 800 (old
        // 1000) and 1000 give a minimum of 800, a maximum of 1000, old values 1000 and 1000, and
        // "-20%".
        for (JsonElement e : sizes(item).getAsJsonArray("items")) {
            int now = e.getAsJsonObject().get("price_modifier").getAsInt(), old = integer(e.getAsJsonObject(), "price_modifier_old", 0);
            discounted |= old != 0;
            min = Math.min(min, now);
            max = Math.max(max, now);
            // A size without an old price enters the old range at its current price, so the old
            // range stays comparable with the current one.
            minOld = Math.min(minOld, old != 0 ? old : now);
            maxOld = Math.max(maxOld, old != 0 ? old : now);
        }
        JsonObject range = new JsonObject();
        range.addProperty("currency", currency);
        range.addProperty("minimum", min);
        range.addProperty("maximum", max);
        range.addProperty("minimum_old", discounted ? minOld : 0);
        range.addProperty("maximum_old", discounted ? maxOld : 0);
        // The percentage compares the cheapest current price with the cheapest old price, which
        // may belong to different sizes.
        if (discounted) range.addProperty("discount_text", "-" + Math.round(100 - 100.0 * min / minOld) + "%");
        out.add("price_range", range);
        if (full) {
            out.addProperty("extra_text_field", item.has("extra_text_field") && item.get("extra_text_field").getAsBoolean());
            out.add("options", item.getAsJsonArray("options").deepCopy());
        }
        return out;
    }

    private JsonObject restaurantOf(JsonObject item) {
        int id = item.get("item_id").getAsInt();
        for (JsonObject r : restaurants.values()) {
            for (JsonElement e : r.getAsJsonArray("menu")) if (e.getAsJsonObject().get("item_id").getAsInt() == id) return r;
        }
        throw new IllegalStateException("item " + id + " belongs to no restaurant");
    }

    /** The items updated after updated_at (all of them without it). */
    private JsonObject menu(int restaurantId, Map<String, String> q) {
        // The comparison is strictly greater, so updated_at=100 leaves out items stamped 100, and
        // a missing value returns the whole menu. A value that is not a number throws, and the
        // request is answered with a 500.
        long since = Long.parseLong(q.getOrDefault("updated_at", "0"));
        JsonArray list = new JsonArray();
        for (JsonElement e : restaurant(restaurantId).getAsJsonArray("menu")) {
            JsonObject item = menuItem(e.getAsJsonObject(), false);
            if (item.get("updated_at").getAsLong() > since) list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("_meta", meta(list.size()));
        out.add("menu", list);
        return out;
    }

    /* ---------------- baskets ---------------- */

    private Basket basket(int id) {
        Basket b = baskets.get(id);
        // An expired basket is removed on lookup and answers the same 404 as an unknown one.
        // Expiry is compared in epoch seconds.
        if (b == null || b.expires < System.currentTimeMillis() / 1000) {
            baskets.remove(id);
            throw new ApiError(404, "Basket not found", "The basket does not exist or has expired");
        }
        return b;
    }

    private static TreeSet<Integer> optionIds(JsonObject line) {
        // A sorted set, so the order and any repeats of option ids in a request make no difference
        // to comparison or pricing. A line without options gives an empty set.
        TreeSet<Integer> ids = new TreeSet<>();
        JsonArray options = line.getAsJsonArray("options");
        if (options != null) for (JsonElement o : options) ids.add(o.getAsJsonObject().get("option_id").getAsInt());
        return ids;
    }

    /**
     * Prices a line as count x (chosen size's modifier + the chosen options' modifiers); the old
     * price uses price_modifier_old where one is set, and is 0 when none is.
     */
    private static int[] linePrice(JsonObject item, JsonObject line) {
        // For example, count 2 with a size of 900 (old 1100) and an option of 150 gives 2 × (900 +
        // 150) = 2100 now and 2 × (1100 + 150) = 2500 old.
        int size = line.get("size_id").getAsInt(), count = line.get("count").getAsInt();
        TreeSet<Integer> chosen = optionIds(line);
        int now = 0, old = 0;
        boolean sized = false, discounted = false;
        for (JsonElement g : item.getAsJsonArray("options")) {
            boolean sizes = text(g.getAsJsonObject(), "type").equals("sizes");
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject c = e.getAsJsonObject();
                int id = c.get("option_id").getAsInt();
                // In the sizes group only the chosen size_id counts. In the other groups only the
                // chosen option ids count.
                if (sizes ? id != size : !chosen.contains(id)) continue;
                sized |= sizes;
                int modifier = c.get("price_modifier").getAsInt(), modifierOld = integer(c, "price_modifier_old", 0);
                now += modifier;
                old += modifierOld != 0 ? modifierOld : modifier;
                discounted |= modifierOld != 0;
            }
        }
        // A size_id that is in none of the item's sizes answers 400, which is how cleanLine
        // rejects a wrong size.
        if (!sized) throw new ApiError(400, "Item not found", "No size " + size + " for " + text(item, "title"));
        return new int[]{count * now, discounted ? count * old : 0};
    }

    /** The line as stored: a known, available item of the basket's restaurant, its size and its known options. */
    private JsonObject cleanLine(Basket b, JsonObject in) {
        // A missing item_id is read as 0, which matches no item and answers 404. The item must
        // belong to the basket's restaurant.
        JsonObject item = menuItemOf(restaurant(b.restaurantId), integer(in, "item_id", 0));
        if (!status(item).equals("available")) throw new ApiError(400, "Item not found", text(item, "title") + " is not available");
        int count = integer(in, "count", 0);
        // A missing count is read as 0 and is rejected here, as is any negative count.
        if (count < 1) throw new ApiError(400, "Wrong count", "The count must be at least 1");
        TreeSet<Integer> known = new TreeSet<>();
        for (JsonElement g : item.getAsJsonArray("options")) {
            if (text(g.getAsJsonObject(), "type").equals("sizes")) continue;
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("items")) known.add(c.getAsJsonObject().get("option_id").getAsInt());
        }
        // Unknown option ids are dropped without an error. Size ids sent as options are dropped
        // too, because the sizes group was skipped above.
        known.retainAll(optionIds(in));
        JsonObject line = new JsonObject();
        line.add("item_id", item.get("item_id"));
        line.addProperty("size_id", integer(in, "size_id", 0));
        line.addProperty("count", count);
        JsonArray options = new JsonArray();
        for (int id : known) {
            JsonObject o = new JsonObject();
            o.addProperty("option_id", id);
            options.add(o);
        }
        line.add("options", options);
        // A blank note is stored as "", so sameChoice treats a missing note and an empty note as
        // the same.
        line.addProperty("additional_info", blank(text(in, "additional_info")) ? "" : text(in, "additional_info"));
        // The result is discarded. The call is made only so that an unknown size_id throws its 400
        // before the line is stored.
        linePrice(item, line);
        return line;
    }

    private static boolean sameChoice(JsonObject a, JsonObject b) {
        // Lines with the same item, size, option set and note are one choice, so adding that
        // choice again raises the count instead of adding a line.
        return a.get("item_id").getAsInt() == b.get("item_id").getAsInt() && a.get("size_id").getAsInt() == b.get("size_id").getAsInt()
                && optionIds(a).equals(optionIds(b)) && Objects.equals(text(a, "additional_info"), text(b, "additional_info"));
    }

    /** Stores the new lines after checking each item's max_quantity over the whole basket. */
    private JsonObject save(Basket b, List<JsonObject> lines) {
        // Counts are summed per item across all lines, because one item can sit in several lines
        // with different choices. For example, a max_quantity of 3 with lines of 2 and 2 answers
        // 400. A maximum of 0 means no limit.
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonObject l : lines) counts.merge(l.get("item_id").getAsInt(), l.get("count").getAsInt(), Integer::sum);
        for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
            JsonObject item = menuItemOf(restaurant(b.restaurantId), c.getKey());
            int max = integer(item, "max_quantity", 0);
            if (max > 0 && c.getValue() > max) {
                throw new ApiError(400, "Max quantity", "At most " + max + " x " + text(item, "title") + " per order");
            }
        }
        // The lines and the new expiry are set only after every check has passed. Each successful
        // save gives the basket another day.
        b.lines = lines;
        b.expires = System.currentTimeMillis() / 1000 + BASKET_LIFETIME;
        return basketJson(b);
    }

    /** Adds each item as a new line, or to the count of a line with the same choice. */
    private JsonObject addLines(Basket b, JsonObject body) {
        List<JsonObject> lines = new ArrayList<>(b.lines);
        // A body without items changes nothing, but it still goes through save and so renews the
        // expiry.
        JsonArray items = body.getAsJsonArray("items");
        if (items != null) {
            for (JsonElement e : items) {
                JsonObject line = cleanLine(b, e.getAsJsonObject());
                int i = 0;
                while (i < lines.size() && !sameChoice(lines.get(i), line)) i++;
                if (i < lines.size()) {
                    // The matched line is copied before its count changes, so the basket's current
                    // line objects stay untouched if save rejects the result. The merged line
                    // keeps its basket_item_id.
                    JsonObject merged = lines.get(i).deepCopy();
                    merged.addProperty("count", merged.get("count").getAsInt() + line.get("count").getAsInt());
                    lines.set(i, merged);
                } else {
                    // nextLineId moves on even if save then rejects the request, so a rejected
                    // request still uses up line ids.
                    line.addProperty("basket_item_id", nextLineId++);
                    lines.add(line);
                }
            }
        }
        return save(b, lines);
    }

    private JsonObject createBasket(JsonObject body) {
        Basket b = new Basket();
        // An unknown or missing restaurant_id answers 404 before any id is taken.
        b.restaurantId = restaurant(integer(body, "restaurant_id", 0)).get("restaurant_id").getAsInt();
        b.id = nextBasketId++;
        // The basket id is already taken, but the basket goes into the map only after addLines
        // succeeds, so a rejected create leaves no basket behind.
        JsonObject out = addLines(b, body);
        baskets.put(b.id, b);
        return out;
    }

    private JsonObject appendToBasket(Basket b, JsonObject body) {
        // A body without restaurant_id defaults to the basket's own restaurant, so it passes this
        // check.
        if (integer(body, "restaurant_id", b.restaurantId) != b.restaurantId) {
            throw new ApiError(400, "Wrong restaurant", "The basket holds another restaurant's items");
        }
        return addLines(b, body);
    }

    private static int lineIndex(Basket b, int lineId) {
        for (int i = 0; i < b.lines.size(); i++) if (b.lines.get(i).get("basket_item_id").getAsInt() == lineId) return i;
        throw new ApiError(404, "Item not found", "No line " + lineId + " in basket " + b.id);
    }

    /**
     * The whole line is replaced and keeps its id. It is not merged with another line that now
     * holds the same choice.
     */
    private JsonObject changeLine(Basket b, int lineId, JsonObject body) {
        int i = lineIndex(b, lineId);
        JsonObject line = cleanLine(b, body);
        line.addProperty("basket_item_id", lineId);
        List<JsonObject> lines = new ArrayList<>(b.lines);
        lines.set(i, line);
        return save(b, lines);
    }

    private JsonObject deleteLine(Basket b, int lineId) {
        List<JsonObject> lines = new ArrayList<>(b.lines);
        // The last line may be removed. The empty basket remains, and createOrder refuses to order
        // it.
        lines.remove(lineIndex(b, lineId));
        return save(b, lines);
    }

    /** Sum of the lines' prices and of their old prices ([2] is 1 when some line has an old price). */
    private int[] subtotal(Basket b) {
        // Prices are worked out again from the current menu each time rather than stored. For
        // example, lines of 2100 (old 2500) and 500 (no old price) give [2600, 3000, 1].
        int[] sum = new int[3];
        for (JsonObject line : b.lines) {
            int[] p = linePrice(menuItemOf(restaurant(b.restaurantId), line.get("item_id").getAsInt()), line);
            sum[0] += p[0];
            sum[1] += p[1] != 0 ? p[1] : p[0];
            sum[2] |= p[1] != 0 ? 1 : 0;
        }
        return sum;
    }

    private JsonObject basketJson(Basket b) {
        JsonObject r = restaurant(b.restaurantId);
        JsonObject out = new JsonObject();
        out.addProperty("basket_id", b.id);
        out.addProperty("restaurant_id", b.restaurantId);
        out.addProperty("expires", b.expires);
        addPayment(out, r);
        int[] sum = subtotal(b);
        // Without any old price, sum[1] equals sum[0], so the discount comes out as 0 and
        // amount_old is sent as 0.
        JsonObject total = price(sum[0], sum[2] == 1 ? sum[1] : 0);
        total.addProperty("discount", sum[1] - sum[0]);
        // Both fees are shown for every basket whatever the service. createOrder charges them only
        // for delivery.
        total.add("admin_fee", fee(r.getAsJsonObject("fees").get("admin_fee").getAsInt()));
        total.add("packaging_fee", fee(r.getAsJsonObject("fees").get("packaging_fee").getAsInt()));
        out.add("total_price", total);
        JsonArray items = new JsonArray();
        for (JsonObject line : b.lines) {
            JsonObject o = line.deepCopy();
            int[] p = linePrice(menuItemOf(r, line.get("item_id").getAsInt()), line);
            o.add("price", price(p[0], p[1]));
            items.add(o);
        }
        out.add("items", items);
        return out;
    }

    /* ---------------- coupons ---------------- */

    /** The coupon for code if it is valid for the basket; throws the reason otherwise. */
    private JsonObject validCoupon(String code, Basket b) {
        // Codes are compared loosely through same(), and the first matching coupon in the seed
        // wins. min_order is in cents and is checked against the subtotal before fees.
        if (blank(code)) throw new ApiError(400, "Coupon empty", "Enter a coupon code");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!same(text(c, "code"), code)) continue;
            int min = integer(c, "min_order", 0);
            if (subtotal(b)[0] < min) {
                throw new ApiError(400, "Minimal order", "The coupon " + text(c, "code") + " needs an order of at least " + money(min));
            }
            return c;
        }
        throw new ApiError(404, "Coupon not found", "The coupon code " + code + " is not valid");
    }

    private JsonObject coupon(JsonObject body) {
        Basket b = basket(integer(body, "basket_id", 0));
        JsonObject c = validCoupon(text(body, "code"), b);
        JsonObject out = new JsonObject();
        // A "sum" coupon reports its value and a "percent" coupon reports its rate with the cart
        // subtotal. Any other type is treated as free delivery.
        switch (text(c, "type")) {
            case "sum" -> out.add("discount_sum", c.get("value"));
            case "percent" -> {
                out.add("discount", c.get("value"));
                out.addProperty("cart_before_discount", subtotal(b)[0]);
            }
            default -> out.addProperty("free_delivery", true);
        }
        return out;
    }

    /* ---------------- orders ---------------- */

    private User user(String token) {
        // A missing token and an unknown token both answer 401.
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new ApiError(401, "Token does not exist", "Log in again");
        return u;
    }

    private Order order(int id) {
        Order o = orders.get(id);
        if (o == null) throw new ApiError(404, "Order not found", "No order " + id);
        return o;
    }

    private JsonObject createOrder(User user, JsonObject body) {
        Basket b = basket(integer(body, "basket_id", 0));
        // Every check below runs before nextOrderId is used, so a rejected order takes no id and
        // keeps its basket.
        if (b.lines.isEmpty()) throw new ApiError(400, "Basket empty", "The basket is empty");
        JsonObject r = restaurant(b.restaurantId);
        String title = text(r, "title");
        if (!r.get("is_working").getAsBoolean() || !r.get("is_taking_orders").getAsBoolean()) {
            throw new ApiError(400, "Restaurant closed", title + " is not taking orders now");
        }
        JsonObject service = body.getAsJsonObject("service");
        // A missing service object gives a null type, which reaches the final branch and answers
        // 400.
        String type = text(service, "type");
        JsonObject fees = r.getAsJsonObject("fees"), options = r.getAsJsonObject("delivery_options");
        int[] sum = subtotal(b);
        int subtotal = sum[0], oldSubtotal = sum[2] == 1 ? sum[1] : 0, charges = 0, minimum;
        JsonObject svc = new JsonObject(), location;
        svc.addProperty("type", type);
        if ("delivery".equals(type)) {
            JsonObject a = service.getAsJsonObject("address");
            if (a == null || blank(text(a, "street"))) throw new ApiError(400, "Location error", "The delivery address is missing");
            // The address must resolve in the table and be within reach. The address stored on the
            // order is the one the app sent, not the table entry.
            JsonObject known = findAddress(text(a, "street"), text(a, "house_number"), text(a, "city"));
            if (known == null) throw new ApiError(404, "Location not found", "No such address");
            if (!deliversTo(r, point(known))) throw new ApiError(400, "Unavailable Address", title + " does not deliver to this address");
            // For example, a delivery price of 300, an admin fee of 50 and a packaging fee of 0
            // give charges of 350.
            charges = options.get("price").getAsInt() + fees.get("admin_fee").getAsInt() + fees.get("packaging_fee").getAsInt();
            // A restaurant with an admin fee waives the minimal order for delivery, so the minimum
            // becomes 0.
            minimum = fees.get("admin_fee").getAsInt() > 0 ? 0 : options.get("minimal_order").getAsInt();
            location = nearestLocation(r, point(known));
            svc.add("address", a.deepCopy());
            svc.add("price", price(options.get("price").getAsInt(), 0));
        } else if ("pickup".equals(type) && r.getAsJsonObject("services").get("pickup").getAsBoolean()) {
            location = null;
            for (JsonElement l : locations(r)) {
                if (l.getAsJsonObject().get("location_id").getAsInt() == integer(service, "location_id", 0)) location = l.getAsJsonObject();
            }
            if (location == null) throw new ApiError(400, "Location error", "Choose a pickup location of " + title);
            minimum = options.get("minimal_order_pickup").getAsInt();
            JsonObject a = new JsonObject();
            a.add("street", location.get("address"));
            a.add("city", location.get("city"));
            svc.add("address", a);
            svc.add("location_id", location.get("location_id"));
            svc.add("price", price(0, 0));
        } else {
            throw new ApiError(400, "Service unavailable", title + " does not offer " + type);
        }
        // The minimum is compared with the subtotal before fees and before any coupon.
        if (subtotal < minimum) throw new ApiError(400, "Minimal order", "The minimal order is " + money(minimum));

        String code = text(service, "payment_option");
        JsonObject payment = null;
        // Without a payment_option the first method is taken. Otherwise the code must match
        // exactly.
        for (JsonElement m : r.getAsJsonArray("payment_method")) {
            if (code == null || code.equals(text(m.getAsJsonObject(), "code"))) {
                payment = m.getAsJsonObject().deepCopy();
                break;
            }
        }
        if (payment == null) throw new ApiError(400, "Payment method", "Unknown payment method " + code);
        int total = subtotal + charges;
        // The coupon is checked again against the basket here. Free delivery can only remove the
        // delivery price, which is 0 for pickup.
        JsonObject discount = discount(body.getAsJsonObject("discount"), b, subtotal, total,
                "delivery".equals(type) ? options.get("price").getAsInt() : 0);

        Order order = new Order();
        order.id = nextOrderId++;
        // The order id is appended to the method's url, so each order gets its own payment
        // address. A url ending in "/pay/" would lead to payPage for this order.
        if (payment.has("url")) payment.addProperty("url", text(payment, "url") + order.id);
        svc.add("payment_option", payment.get("code"));
        // The server's local clock is used, to the minute.
        svc.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        // The old total includes the charges, and it is given only when some line has an old
        // price.
        JsonObject totalPrice = price(total, oldSubtotal == 0 ? 0 : oldSubtotal + charges);
        totalPrice.addProperty("discount", discount == null ? 0 : total - discount.get("total_sum_with_discount").getAsInt());
        // Fees are reported, and included in the total, only for delivery.
        totalPrice.add("admin_fee", fee("delivery".equals(type) ? fees.get("admin_fee").getAsInt() : 0));
        totalPrice.add("packaging_fee", fee("delivery".equals(type) ? fees.get("packaging_fee").getAsInt() : 0));

        JsonObject details = new JsonObject();
        details.add("restaurant_id", r.get("restaurant_id"));
        details.addProperty("restaurant_title", title);
        details.add("payment_options", paymentOptions(r));
        details.add("payment", payment);
        JsonArray items = new JsonArray();
        for (JsonObject line : b.lines) {
            JsonObject item = menuItemOf(r, line.get("item_id").getAsInt()), o = new JsonObject();
            String name = text(item, "title");
            JsonArray sizes = sizes(item).getAsJsonArray("items");
            for (JsonElement s : sizes) {
                // The size title is added only when the item has more than one size. For example,
                // "Pizza (Large)".
                if (sizes.size() > 1 && s.getAsJsonObject().get("option_id").getAsInt() == line.get("size_id").getAsInt()) {
                    name += " (" + text(s.getAsJsonObject(), "title") + ")";
                }
            }
            int[] p = linePrice(item, line);
            o.addProperty("title", name);
            o.add("count", line.get("count"));
            o.add("price", price(p[0], p[1]));
            items.add(o);
        }
        details.add("items", items);

        order.user = user;
        order.created = System.currentTimeMillis();
        // The phone number comes from the pickup location, or for delivery from the location
        // nearest the address. state() reports it as info_number.
        order.infoNumber = text(location, "phone_number");
        order.body = new JsonObject();
        order.body.addProperty("order_id", order.id);
        order.body.add("total_price", totalPrice);
        order.body.add("details", details);
        order.body.add("service", svc);
        if (discount != null) order.body.add("discount", discount);
        orders.put(order.id, order);
        // The basket is consumed, so ordering it a second time answers 404.
        baskets.remove(b.id);
        return orderJson(order);
    }

    /** The coupon applied again at ordering; null without a code (or free delivery on pickup). */
    private JsonObject discount(JsonObject requested, Basket b, int subtotal, int total, int deliveryPrice) {
        // Without a code, or when free delivery has nothing to remove, the order has no discount
        // entry, and createOrder then reports a discount of 0.
        if (requested == null || blank(text(requested, "code"))) return null;
        JsonObject c = validCoupon(text(requested, "code"), b);
        JsonObject d = new JsonObject();
        d.addProperty("code", text(c, "code"));
        int off;
        switch (text(c, "type")) {
            case "sum" -> {
                // A sum coupon never takes off more than the subtotal.
                off = Math.min(subtotal, c.get("value").getAsInt());
                d.addProperty("discount_sum", off);
            }
            case "percent" -> {
                // For example, a subtotal of 2599 at 10% gives 25990 / 100f = 259.9, which rounds
                // to 260.
                off = Math.round(subtotal * c.get("value").getAsInt() / 100f);
                d.addProperty("discount_sum", off);
                d.add("discount_size", c.get("value"));
            }
            default -> {
                if (deliveryPrice == 0) return null;
                off = deliveryPrice;
            }
        }
        // The discount is taken from the total including fees. For example, a total of 2950 with
        // 260 off gives 2690, and payPage then charges that amount.
        d.addProperty("total_sum_with_discount", total - off);
        return d;
    }

    /** The order's state: a confirmed order moves on with time, an unconfirmed one is dropped after an hour. */
    private JsonObject state(Order o) {
        // The clock starts at confirmation, or at creation for an unconfirmed order. Nothing is
        // stored, so each read can show a later state.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - (o.confirmed > 0 ? o.confirmed : o.created));
        String title, message;
        if (o.confirmed == 0) {
            // An unconfirmed order is shown as accepted for 60 minutes and as canceled afterwards.
            title = minutes < 60 ? "accepted" : "canceled";
            message = minutes < 60 ? "Waiting for your confirmation" : "The order was not confirmed";
        } else if (minutes < 10) {
            title = "accepted";
            message = "The restaurant has your order";
        } else if (minutes < 30) {
            title = "preparing";
            message = "Your order is being prepared";
        } else if (minutes < 45) {
            title = "prepared";
            message = "Your order is on its way";
        } else {
            title = "completed";
            message = "Enjoy your meal";
        }
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        // This can be null when the location has no phone_number.
        s.addProperty("info_number", o.infoNumber);
        s.addProperty("message", message);
        return s;
    }

    private JsonObject orderJson(Order o) {
        JsonObject out = o.body.deepCopy();
        out.add("state", state(o));
        return out;
    }

    private JsonObject orderStatus(Order o) {
        JsonObject out = new JsonObject();
        out.addProperty("order_id", o.id);
        out.add("status", state(o));
        return out;
    }

    private JsonObject confirmOrder(User user, Order o) {
        // Only the user who created the order may confirm it. The users are compared as the same
        // object, whichever token was used.
        if (o.user != user) throw new ApiError(403, "User id does not match", "Order " + o.id + " is another user's");
        // Confirming an order a second time keeps the first confirmation time. An unconfirmed
        // order older than an hour answers 400.
        if (o.confirmed == 0) {
            if (!state(o).get("title").getAsString().equals("accepted")) throw new ApiError(400, "Order canceled", "The order has expired");
            o.confirmed = System.currentTimeMillis();
        }
        return orderStatus(o);
    }

    /** The ids of the user's confirmed orders; none without a session. */
    private JsonArray orderIds(User user) {
        JsonArray ids = new JsonArray();
        // Only confirmed orders are listed. A null user matches none, because every stored order
        // has a user.
        for (Order o : orders.values()) if (o.user == user && o.confirmed > 0) ids.add(o.id);
        return ids;
    }

    private JsonObject showRating(String token) {
        User u = token == null ? null : tokens.get(token);
        JsonObject out = new JsonObject();
        // The rating prompt is shown only to a signed-in user who has at least one confirmed
        // order.
        out.addProperty("show", u != null && orderIds(u).size() > 0);
        return out;
    }

    private Page payPage(String orderId) {
        // Only a plain decimal id is looked up, so a missing or non-numeric id answers 404. No
        // session is needed.
        Order o = orderId.matches("\\d+") ? orders.get(Integer.parseInt(orderId)) : null;
        if (o == null) throw new ApiError(404, "Order not found", "No order " + orderId);
        JsonObject d = o.body.has("discount") ? o.body.getAsJsonObject("discount") : null;
        // The amount after any coupon is used when the order has a discount, and the order total
        // otherwise.
        int amount = d != null ? d.get("total_sum_with_discount").getAsInt() : o.body.getAsJsonObject("total_price").get("amount").getAsInt();
        return new Page("text/html; charset=UTF-8", "<html><body><h1>Order " + o.id + "</h1><p>To pay: " + money(amount)
                + "</p><p><a href=\"appscheme://success\">Pay</a></p><p><a href=\"appscheme://fail\">Cancel</a></p></body></html>");
    }

    /* ---------------- users ---------------- */

    private User addUser(String email, String password, String name, String phone, String facebookId) {
        User u = new User();
        u.id = nextUserId++;
        // The email is trimmed. A blank password is stored as null, and login always answers 401
        // for such a user.
        u.email = email == null ? null : email.trim();
        u.password = blank(password) ? null : password;
        u.name = name;
        u.phone = phone;
        u.facebookId = facebookId;
        users.add(u);
        return u;
    }

    private User byEmail(String email) {
        // Emails are compared loosely through same(), and the first matching user wins.
        for (User u : users) if (same(u.email, email)) return u;
        return null;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("isRealEmailSet", u.realEmail);
        return o;
    }

    /** Opens a session: the user with a new token. */
    private JsonObject session(User u) {
        // Each call adds a new token and keeps the user's earlier ones. Only the session token is
        // put into tokens.
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject o = userJson(u);
        o.addProperty("session_token", token);
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        return o;
    }

    private JsonObject login(JsonObject body) {
        String facebookId = text(body, "facebook_id");
        // A facebook_id takes precedence over email and password. An unknown one answers 404 with
        // a message that sends the user to registration.
        if (!blank(facebookId)) {
            for (User u : users) if (facebookId.equals(u.facebookId)) return session(u);
            throw new ApiError(404, "User not found, please fill the registration form", "No user for this Facebook account");
        }
        if (blank(text(body, "email"))) throw new ApiError(400, "Email empty", "Enter your email");
        User u = byEmail(text(body, "email"));
        if (u == null) throw new ApiError(404, "User not found", "No user with this email");
        // A user without a password, such as a guest or a Facebook user, cannot log in by email.
        if (u.password == null || !u.password.equals(text(body, "password"))) throw new ApiError(401, "Wrong password", "The password is wrong");
        return session(u);
    }

    private static String name(JsonObject body) {
        // The name key is preferred, and firstname is used when name is blank.
        return blank(text(body, "name")) ? text(body, "firstname") : text(body, "name");
    }

    /**
     * Registers with a password, as a guest (empty password: a known email gets a new session), or
     * by facebook_id.
     */
    private JsonObject register(JsonObject body) {
        String name = name(body), email = text(body, "email"), phone = text(body, "phone"), password = text(body, "password");
        String facebookId = text(body, "facebook_id");
        if (blank(name)) throw new ApiError(400, "Firstname empty", "Enter your name");
        if (!blank(facebookId)) {
            // A Facebook registration is refused with 409 when the email or the facebook_id
            // already belongs to a user. The answer carries that user's firstname.
            User known = blank(email) ? null : byEmail(email);
            for (User u : users) if (facebookId.equals(u.facebookId)) known = u;
            if (known != null) {
                ApiError e = new ApiError(409, "User exists", "This account is already registered");
                e.body.addProperty("firstname", known.name);
                throw e;
            }
            // Without an email, a made-up address is built from the facebook_id and realEmail is
            // set to false.
            User u = addUser(blank(email) ? "fb" + facebookId + "@facebook.invalid" : email, null, name, phone, facebookId);
            u.realEmail = !blank(email);
            return session(u);
        }
        if (blank(email)) throw new ApiError(400, "Email empty", "Enter your email");
        if (blank(phone)) throw new ApiError(400, "Phone empty", "Enter your phone number");
        User known = byEmail(email);
        // Guest path: an unknown email gets a new user without a password. A known user without a
        // password has the new name and phone stored, while a user who has a password keeps their
        // details.
        if (blank(password)) {
            if (known == null) known = addUser(email, null, name, phone, null);
            else if (known.password == null) {
                known.name = name;
                known.phone = phone;
            }
            return session(known);
        }
        // With a password: at least 6 characters are needed, and an email that already has a
        // password answers 409. A guest with the same email is turned into a full user and keeps
        // its id.
        if (password.length() < 6) throw new ApiError(400, "Password too short", "The password needs at least 6 characters");
        if (known != null && known.password != null) throw new ApiError(409, "User exists", "This email is already registered");
        if (known == null) known = addUser(email, password, name, phone, null);
        known.password = password;
        known.name = name;
        known.phone = phone;
        return session(known);
    }

    private JsonObject updateUser(User u, JsonObject body) {
        String name = name(body), email = text(body, "email");
        if (blank(name)) throw new ApiError(400, "Firstname empty", "Enter your name");
        if (blank(email)) throw new ApiError(400, "Email empty", "Enter your email");
        // The new email must not belong to another user, and keeping one's own email passes.
        User other = byEmail(email);
        if (other != null && other != u) throw new ApiError(409, "User exists", "This email belongs to another user");
        u.name = name;
        // The phone is always overwritten, and a missing phone becomes null.
        u.phone = text(body, "phone");
        // Because same() ignores case and spacing, changing only the case of the email does not
        // set realEmail.
        if (!same(u.email, email)) u.realEmail = true;
        u.email = email.trim();
        return userJson(u);
    }

    private JsonObject changePassword(User u, JsonObject body) {
        // The body must name the session user's own id. A missing user_id is read as -1 and
        // answers 403.
        if (integer(body, "user_id", -1) != u.id) throw new ApiError(403, "User id does not match", "You can change only your own password");
        String password = text(body, "password");
        if (blank(password)) throw new ApiError(400, "Empty password", "Enter a password");
        if (password.length() < 6) throw new ApiError(400, "Password too short", "The password needs at least 6 characters");
        u.password = password;
        return new JsonObject();
    }

    private JsonObject resetPassword(JsonObject body) {
        if (blank(text(body, "email"))) throw new ApiError(400, "Email empty", "Enter your email");
        // Only the email's existence is checked. No password changes and nothing is sent.
        if (byEmail(text(body, "email")) == null) throw new ApiError(404, "User not found", "No user with this email");
        return new JsonObject();
    }

    /* ---------------- outside the REST API ---------------- */

    /** An image file under images/ by its name (offers name it with a leading "/"); size, box and width are not applied. */
    private static Page image(String name) throws IOException {
        // A leading "/" is removed so that offer image names resolve too. A missing or empty name
        // answers 404.
        String file = name == null ? "" : name.replaceFirst("^/", "");
        try (InputStream in = file.isEmpty() ? null : LocalServer.class.getResourceAsStream("images/" + file)) {
            if (in == null) throw new ApiError(404, "Image not found", "No image " + name);
            // The content type is guessed from the file's extension, and the file is read from
            // images/ relative to this class's package.
            return new Page(URLConnection.guessContentTypeFromName(file), in.readAllBytes());
        }
    }

    private JsonArray offers(String city) {
        JsonArray out = new JsonArray();
        // Cities are compared loosely through same(), and copies are returned so the seed stays as
        // it was.
        for (JsonElement o : seed.getAsJsonArray("offers")) if (same(text(o.getAsJsonObject(), "city"), city)) out.add(o.deepCopy());
        return out;
    }

    private JsonObject versions() {
        JsonObject v = seed.getAsJsonObject("versions"), out = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement number : v.getAsJsonArray("accepted")) {
            JsonObject item = new JsonObject();
            item.add("version_number", number);
            items.add(item);
        }
        out.add("items", items);
        // The disabled value is taken directly from the seed, as setVersions last left it.
        out.add("disabled", v.get("disabled"));
        return out;
    }
}
