// Backend replacement: a small stand-in for the app's HTTP services on localhost, not the real service.
package stubs.backend;

import com.google.gson.Gson;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, under any base path (the app puts every service under its backend.url), the endpoints the
 * app's start path calls: splash config, feature configuration, restaurant search, menus, baskets,
 * orders and the token (login) endpoint. Data comes from stubs/*.json on the class path (the build
 * copies stubs/backend/data there) or from stubs/backend/data in the working directory. Baskets,
 * tokens and orders live in memory for the server's lifetime.
 */
public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final String CURRENCY = "PLN";

    private interface Handler { Object handle(Call call) throws IOException; }

    private record Route(String method, Pattern pattern, Handler handler) { }

    /** One request: its match groups, query, body and the user its bearer token belongs to (or null). */
    private record Call(HttpExchange exchange, Matcher match, Map<String, String> query, String body, String userId) {
        String group(int i) { return match.group(i); }
        String param(String name, String fallback) { return query.getOrDefault(name, fallback); }
        JsonObject json() { return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject(); }
    }

    /** A status with a body, for answers other than 200. */
    private record Reply(int status, Object body) { }

    private static final class Basket {
        final String id = UUID.randomUUID().toString();
        final String created = Instant.now().toString();
        final String owner;
        final JsonObject restaurant;
        String serviceType;
        String menuGroupId;
        final List<String[]> lines = new ArrayList<>(); // {lineId, productId, quantity}

        Basket(String owner, JsonObject restaurant, String serviceType, String menuGroupId) {
            this.owner = owner;
            this.restaurant = restaurant;
            this.serviceType = serviceType;
            this.menuGroupId = menuGroupId;
        }
    }

    private final HttpServer server;
    private final JsonObject splash;
    private final JsonObject features;
    private final List<JsonObject> restaurants = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final Map<String, Basket> baskets = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // access or refresh token -> user id
    private final AtomicLong lineIds = new AtomicLong(1);
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        splash = withoutComment(load("splash.json"));
        features = withoutComment(load("features.json"));
        load("restaurants.json").getAsJsonArray("restaurants").forEach(e -> restaurants.add(e.getAsJsonObject()));
        load("users.json").getAsJsonArray("users").forEach(e -> users.add(e.getAsJsonObject()));
        load("orders.json").getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));

        get(end("android/v1/[A-Za-z_-]+\\.json"), c -> splash);
        get(end("features/config/v1/[^/]+/[^/]+"), c -> features);
        get(end("search/restaurants/([^/]+)/bylatlng"), this::search);
        get(end("search/restaurants/([^/]+)/byslug/[^/]+"), this::search);
        get(end("([^/]+)_([a-z]{2})_manifest\\.json"), this::manifest);
        get(end("items_([^/]+)\\.json"), this::items);
        route("POST", end("(?:identity/)?connect/token"), this::token);
        get("^/consumer/me/baskets$", c -> basketsOf(c.userId()));
        route("POST", "^/basket$", this::createBasket);
        get("^/basket/([^/]+)$", c -> withBasket(c, b -> basketJson(b)));
        route("PUT", "^/basket/([^/]+)$", this::updateBasket);
        get(end("consumer/me/orders/([^/]+)"), this::orderHistory);
        get(end("consumer/me/orders/([^/]+)/([^/]+)"), this::orderDetails);
        route("POST", end("consumer/me/orders/([^/]+)/([^/]+)/newbasket"), this::reorder);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server on the given port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The base URL the app's backend.url setting takes, with its trailing slash. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** Runs the server alone: java stubs.backend.BackendServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement on " + backend.url());
    }

    // ---- routing

    private static String end(String path) { return "(?:^|/)" + path + "$"; }

    private void get(String regex, Handler handler) { route("GET", regex, handler); }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Object answer = null;
            for (Route route : routes) {
                Matcher m = route.pattern().matcher(path);
                if (route.method().equals(exchange.getRequestMethod()) && m.find()) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    Call call = new Call(exchange, m, query(exchange.getRequestURI().getRawQuery()), body, user(exchange));
                    try {
                        answer = route.handler().handle(call);
                    } catch (RuntimeException e) {
                        answer = new Reply(400, error("bad_request", String.valueOf(e.getMessage())));
                    }
                    break;
                }
            }
            if (answer == null) {
                System.err.println("backend replacement: no endpoint for " + exchange.getRequestMethod() + " " + path);
                answer = new Reply(404, error("not_found", "no stand-in endpoint for " + path));
            }
            int status = answer instanceof Reply r ? r.status() : 200;
            Object body = answer instanceof Reply r ? r.body() : answer;
            byte[] bytes = (body instanceof JsonElement j ? j.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private String user(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
    }

    // ---- login (OAuth token endpoint; form fields username/email and password, or a refresh token)

    private Object token(Call call) {
        Map<String, String> form = query(call.body());
        String grant = form.getOrDefault("grant_type", "password");
        String userId = null;
        if (grant.equals("refresh_token")) {
            userId = tokens.get(form.getOrDefault("refresh_token", ""));
        } else {
            String login = form.getOrDefault("username", form.getOrDefault("email", ""));
            for (JsonObject u : users) {
                if (u.get("email").getAsString().equalsIgnoreCase(login)
                        && u.get("password").getAsString().equals(form.getOrDefault("password", ""))) {
                    userId = u.get("id").getAsString();
                }
            }
        }
        if (userId == null) return new Reply(400, error("invalid_grant", "The user name or password is incorrect."));
        JsonObject answer = new JsonObject();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, userId);
        tokens.put(refresh, userId);
        answer.addProperty("access_token", access);
        answer.addProperty("expires_in", 3600);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("refresh_token", refresh);
        return answer;
    }

    // ---- restaurant search: serviceType (delivery/collection); extra filters q (name text), cuisine, sort

    private Object search(Call call) {
        boolean collection = call.param("serviceType", "delivery").equalsIgnoreCase("collection");
        String text = call.param("q", "").toLowerCase(Locale.ROOT);
        String cuisine = call.param("cuisine", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants) {
            if (!r.get(collection ? "pickup" : "delivery").getAsBoolean()) continue;
            if (!text.isEmpty() && !r.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) continue;
            if (!cuisine.isEmpty() && !cuisineNames(r).contains(cuisine)) continue;
            found.add(r);
        }
        String sort = call.param("sort", "rating");
        Comparator<JsonObject> order = switch (sort) {
            case "name" -> Comparator.comparing(r -> r.get("name").getAsString());
            case "eta" -> Comparator.comparingInt(r -> r.get("etaMinutes").getAsInt());
            case "minimumOrder" -> Comparator.comparingInt(r -> r.get("minimumOrderValue").getAsInt());
            default -> Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed();
        };
        found.sort(order);

        JsonArray list = new JsonArray();
        JsonObject fees = new JsonObject();
        JsonObject filters = new JsonObject();
        int rank = 0;
        for (JsonObject r : found) {
            String id = r.get("id").getAsString();
            list.add(apiRestaurant(r, rank++));
            JsonObject fee = new JsonObject();
            fee.addProperty("minimumOrderValue", collection ? 0 : r.get("minimumOrderValue").getAsInt());
            JsonArray bands = new JsonArray();
            bands.add(band(0, collection ? 0 : r.get("deliveryFee").getAsInt()));
            if (!collection && r.get("freeDeliveryFrom").getAsInt() > 0) bands.add(band(r.get("freeDeliveryFrom").getAsInt(), 0));
            fee.add("bands", bands);
            fees.add(id, fee);
            for (JsonElement c : r.getAsJsonArray("cuisines")) {
                String key = c.getAsJsonObject().get("uniqueName").getAsString();
                if (!filters.has(key)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("displayName", c.getAsJsonObject().get("name").getAsString());
                    f.addProperty("imageName", key);
                    f.addProperty("trackingType", "cuisine");
                    f.addProperty("group", "cuisines");
                    f.add("restaurantIds", new JsonArray());
                    filters.add(key, f);
                }
                filters.getAsJsonObject(key).getAsJsonArray("restaurantIds").add(id);
            }
        }
        JsonObject metaData = new JsonObject();
        metaData.addProperty("resultCount", found.size());
        metaData.add("tagDetails", new JsonArray());
        JsonObject deliveryFees = new JsonObject();
        deliveryFees.add("fees", fees);
        JsonObject answer = new JsonObject();
        answer.add("metaData", metaData);
        answer.add("restaurants", list);
        answer.add("deliveryFees", deliveryFees);
        answer.add("promotedPlacement", new JsonObject());
        answer.add("filters", filters);
        answer.add("enrichedLists", new JsonObject());
        return answer;
    }

    private static List<String> cuisineNames(JsonObject r) {
        List<String> names = new ArrayList<>();
        r.getAsJsonArray("cuisines").forEach(c -> names.add(c.getAsJsonObject().get("uniqueName").getAsString()));
        return names;
    }

    private static JsonObject band(int threshold, int amount) {
        JsonObject band = new JsonObject();
        band.addProperty("threshold", threshold);
        band.addProperty("amount", amount);
        return band;
    }

    private static JsonObject apiRestaurant(JsonObject r, int rank) {
        JsonObject a = new JsonObject();
        a.addProperty("id", r.get("id").getAsString());
        a.addProperty("name", r.get("name").getAsString());
        a.addProperty("uniqueName", r.get("seoName").getAsString());
        JsonObject address = new JsonObject();
        address.addProperty("city", r.get("city").getAsString());
        address.addProperty("firstLine", r.get("street").getAsString());
        address.addProperty("postalCode", r.get("postalCode").getAsString());
        JsonObject location = new JsonObject();
        JsonArray coordinates = new JsonArray();
        coordinates.add(r.get("lon"));
        coordinates.add(r.get("lat"));
        location.add("coordinates", coordinates);
        address.add("location", location);
        a.add("address", address);
        JsonObject rating = new JsonObject();
        rating.addProperty("count", r.get("ratingCount").getAsInt());
        rating.addProperty("starRating", r.get("rating").getAsDouble());
        a.add("rating", rating);
        a.addProperty("isNew", r.get("isNew").getAsBoolean());
        a.addProperty("defaultDisplayRank", rank);
        a.addProperty("isPremier", false);
        a.addProperty("logoUrl", "");
        a.add("deals", new JsonArray());
        a.add("tags", new JsonArray());
        JsonArray cuisines = new JsonArray();
        r.getAsJsonArray("cuisines").forEach(cuisines::add);
        a.add("cuisines", cuisines);
        JsonObject availability = new JsonObject();
        availability.add("delivery", status(r.get("delivery").getAsBoolean()));
        availability.add("collection", status(r.get("pickup").getAsBoolean()));
        a.add("availability", availability);
        return a;
    }

    private static JsonObject status(boolean open) {
        JsonObject s = new JsonObject();
        s.addProperty("isOpen", open);
        s.addProperty("canPreOrder", open);
        s.addProperty("isTemporarilyOffline", false);
        return s;
    }

    // ---- menus: <seoName>_<country>_manifest.json and its items_<seoName>.json

    private Object manifest(Call call) {
        JsonObject r = restaurantBySeo(URLDecoder.decode(call.group(1), StandardCharsets.UTF_8));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(1)));
        JsonObject info = new JsonObject();
        info.addProperty("Name", r.get("name").getAsString());
        info.addProperty("SeoName", r.get("seoName").getAsString());
        info.addProperty("TimeZone", "Europe/Warsaw");
        JsonArray cuisineTypes = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject t = new JsonObject();
            t.addProperty("Name", c.getAsJsonObject().get("name").getAsString());
            t.addProperty("SeoName", c.getAsJsonObject().get("uniqueName").getAsString());
            cuisineTypes.add(t);
        }
        info.add("CuisineTypes", cuisineTypes);
        info.add("PaymentOptions", new JsonArray());
        info.addProperty("NewUntilDate", "2000-01-01T00:00:00Z");
        info.addProperty("IsOffline", false);
        info.addProperty("IsHalal", false);
        info.addProperty("IsCertifiedPharmacy", false);
        info.addProperty("HideOfflineItems", false);
        JsonArray serviceTypes = new JsonArray();
        if (r.get("delivery").getAsBoolean()) serviceTypes.add("Delivery");
        if (r.get("pickup").getAsBoolean()) serviceTypes.add("Collection");
        JsonArray categories = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject category = new JsonObject();
            category.addProperty("Id", c.get("id").getAsString());
            category.addProperty("Name", c.get("name").getAsString());
            category.addProperty("Description", "");
            JsonArray itemIds = new JsonArray();
            c.getAsJsonArray("items").forEach(i -> itemIds.add(i.getAsJsonObject().get("id")));
            category.add("ItemIds", itemIds);
            categories.add(category);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("MenuGroupId", menuGroupId(r));
        menu.addProperty("Description", "");
        menu.add("ServiceTypes", serviceTypes);
        menu.add("Schedules", new JsonArray());
        menu.add("Categories", categories);
        menu.addProperty("HasManyCategoryImages", false);
        menu.addProperty("HasManyProductImages", false);
        JsonArray menus = new JsonArray();
        menus.add(menu);
        JsonObject answer = new JsonObject();
        answer.addProperty("MenuVersion", "1");
        answer.addProperty("RestaurantId", r.get("id").getAsString());
        answer.addProperty("CountryCode", call.group(2));
        answer.add("RestaurantInfo", info);
        answer.add("Menus", menus);
        answer.addProperty("Language", "en");
        answer.addProperty("ItemsUrl", "items_" + r.get("seoName").getAsString() + ".json");
        answer.addProperty("ItemDetailsUrl", "details_" + r.get("seoName").getAsString() + ".json");
        return answer;
    }

    private Object items(Call call) {
        JsonObject r = restaurantBySeo(call.group(1));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(1)));
        JsonArray items = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject p = i.getAsJsonObject();
                JsonObject variation = new JsonObject();
                variation.addProperty("Id", p.get("id").getAsString());
                variation.addProperty("Type", "NoVariation");
                variation.addProperty("BasePrice", p.get("price").getAsDouble());
                JsonArray groups = new JsonArray();
                groups.add(menuGroupId(r));
                variation.add("MenuGroupIds", groups);
                JsonArray variations = new JsonArray();
                variations.add(variation);
                JsonObject item = new JsonObject();
                item.addProperty("Id", p.get("id").getAsString());
                item.addProperty("Type", "menuitem");
                item.addProperty("Name", p.get("name").getAsString());
                item.addProperty("Description", p.get("description").getAsString());
                item.add("Labels", new JsonArray());
                item.add("Variations", variations);
                item.addProperty("HasVariablePrice", false);
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return answer;
    }

    private static String menuGroupId(JsonObject r) { return "mg-" + r.get("id").getAsString(); }

    private JsonObject restaurantBySeo(String seoName) {
        return restaurants.stream().filter(r -> r.get("seoName").getAsString().equalsIgnoreCase(seoName)).findFirst().orElse(null);
    }

    private JsonObject restaurantById(String id) {
        return restaurants.stream().filter(r -> r.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static JsonObject product(JsonObject restaurant, String productId) {
        for (JsonElement e : restaurant.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(productId)) return i.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- baskets (one owner each: the token's user, or anonymous)

    private Object createBasket(Call call) {
        JsonObject body = call.json();
        JsonObject r = restaurantBySeo(string(body, "RestaurantSeoName", ""));
        if (r == null) return new Reply(400, error("restaurant_not_found", "unknown RestaurantSeoName"));
        Basket basket = new Basket(call.userId(), r, string(body, "ServiceType", "delivery"), string(body, "MenuGroupId", menuGroupId(r)));
        if (body.has("Products") && body.get("Products").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("Products")) add(basket, p.getAsJsonObject());
        }
        baskets.put(basket.id, basket);
        return basketJson(basket);
    }

    /** Body: {"Products": {"Added": [{ProductId, Quantity}], "Removed": [{BasketProductId}], "Updated": [{BasketProductId, Quantity}]}, "ServiceType"}. */
    private Object updateBasket(Call call) {
        return withBasket(call, basket -> {
            JsonObject body = call.json();
            if (body.has("ServiceType")) basket.serviceType = body.get("ServiceType").getAsString();
            JsonObject actions = body.has("Products") && body.get("Products").isJsonObject() ? body.getAsJsonObject("Products") : body;
            for (JsonElement e : array(actions, "Added")) add(basket, e.getAsJsonObject());
            for (JsonElement e : array(actions, "Removed")) {
                String lineId = e.getAsJsonObject().get("BasketProductId").getAsString();
                basket.lines.removeIf(l -> l[0].equals(lineId));
            }
            for (JsonElement e : array(actions, "Updated")) {
                JsonObject u = e.getAsJsonObject();
                String lineId = u.get("BasketProductId").getAsString();
                int quantity = u.get("Quantity").getAsInt();
                basket.lines.removeIf(l -> l[0].equals(lineId) && quantity <= 0);
                basket.lines.stream().filter(l -> l[0].equals(lineId)).forEach(l -> l[2] = String.valueOf(quantity));
            }
            return basketJson(basket);
        });
    }

    private void add(Basket basket, JsonObject p) {
        String productId = p.get("ProductId").getAsString();
        if (product(basket.restaurant, productId) == null) throw new IllegalArgumentException("unknown product " + productId);
        int quantity = p.has("Quantity") ? p.get("Quantity").getAsInt() : 1;
        if (quantity > 0) basket.lines.add(new String[] {String.valueOf(lineIds.getAndIncrement()), productId, String.valueOf(quantity)});
    }

    private interface BasketWork { Object apply(Basket basket); }

    private Object withBasket(Call call, BasketWork work) {
        Basket basket = baskets.get(call.group(1));
        if (basket == null || (basket.owner != null && !basket.owner.equals(call.userId()))) {
            return new Reply(404, error("basket_not_found", "no basket " + call.group(1)));
        }
        synchronized (basket) {
            return work.apply(basket);
        }
    }

    private Object basketsOf(String userId) {
        JsonArray list = new JsonArray();
        baskets.values().stream().filter(b -> b.owner != null && b.owner.equals(userId)).forEach(b -> list.add(basketJson(b)));
        return list;
    }

    /** The Basket answer (BasketId ... NorsaRix items); Totals carries the sums the app's Basket class does not read. */
    private JsonObject basketJson(Basket b) {
        JsonArray items = new JsonArray();
        long subtotal = 0; // minor units
        for (String[] line : b.lines) {
            JsonObject p = product(b.restaurant, line[1]);
            int quantity = Integer.parseInt(line[2]);
            long unit = Math.round(p.get("price").getAsDouble() * 100);
            subtotal += unit * quantity;
            JsonObject item = new JsonObject();
            item.addProperty("id", line[0]);
            item.addProperty("name", p.get("name").getAsString());
            item.addProperty("synonym", "");
            item.addProperty("quantity", quantity);
            item.addProperty("price", unit * quantity / 100.0);
            item.addProperty("unitPrice", unit / 100.0);
            item.add("accessories", new JsonArray());
            item.add("items", new JsonArray());
            item.add("participantId", JsonNull.INSTANCE);
            item.add("customerNotes", JsonNull.INSTANCE);
            items.add(item);
        }
        boolean delivery = b.serviceType.equalsIgnoreCase("delivery");
        int freeFrom = b.restaurant.get("freeDeliveryFrom").getAsInt();
        long fee = !delivery || b.lines.isEmpty() || (freeFrom > 0 && subtotal >= freeFrom) ? 0 : b.restaurant.get("deliveryFee").getAsInt();
        long minimum = delivery ? b.restaurant.get("minimumOrderValue").getAsInt() : 0;
        JsonObject summary = new JsonObject();
        summary.add("items", items);
        summary.add("unavailableItems", new JsonArray());
        JsonObject totals = new JsonObject();
        totals.addProperty("SubTotal", subtotal / 100.0);
        totals.addProperty("DeliveryFee", fee / 100.0);
        totals.addProperty("Total", (subtotal + fee) / 100.0);
        totals.addProperty("MinimumOrderValue", minimum / 100.0);
        totals.addProperty("AmountToMinimumOrder", Math.max(0, minimum - subtotal) / 100.0);
        JsonObject answer = new JsonObject();
        answer.addProperty("BasketId", b.id);
        answer.addProperty("Currency", CURRENCY);
        answer.addProperty("CreateDate", b.created);
        answer.addProperty("RestaurantSeoName", b.restaurant.get("seoName").getAsString());
        answer.addProperty("RestaurantId", b.restaurant.get("id").getAsLong());
        answer.addProperty("MenuGroupId", b.menuGroupId);
        answer.addProperty("ServiceType", b.serviceType);
        answer.add("NorsaRix", summary);
        answer.addProperty("IsOrderable", !b.lines.isEmpty() && subtotal >= minimum);
        answer.addProperty("SupportsItemLevelNotes", false);
        answer.add("Totals", totals);
        return answer;
    }

    // ---- orders of the signed-in user

    private Object orderHistory(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonArray list = new JsonArray();
        orders.stream().filter(o -> o.get("userId").getAsString().equals(call.userId()))
                .sorted(Comparator.comparing((JsonObject o) -> o.get("placedAt").getAsString()).reversed())
                .forEach(o -> list.add(orderJson(o, call.group(1))));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", list.size());
        pagination.addProperty("count", list.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("consumerId", call.userId());
        answer.addProperty("tenant", call.group(1));
        answer.add("orders", list);
        answer.add("_pagination", pagination);
        answer.addProperty("timestamp", Instant.now().toString());
        return answer;
    }

    private Object orderDetails(Call call) {
        JsonObject order = order(call, call.group(2));
        return order == null ? new Reply(404, error("order_not_found", "no order " + call.group(2))) : orderJson(order, call.group(1));
    }

    /** A new basket holding the order's items that the menu still has. */
    private Object reorder(Call call) {
        JsonObject order = order(call, call.group(2));
        if (order == null) return new Reply(404, error("order_not_found", "no order " + call.group(2)));
        JsonObject r = restaurantById(order.get("restaurantId").getAsString());
        Basket basket = new Basket(call.userId(), r, order.get("serviceType").getAsString(), menuGroupId(r));
        JsonArray unavailable = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("ProductId", i.get("productId"));
            p.add("Quantity", i.get("quantity"));
            if (product(r, i.get("productId").getAsString()) == null) unavailable.add(i.get("productId")); else add(basket, p);
        }
        baskets.put(basket.id, basket);
        JsonObject answer = new JsonObject();
        answer.addProperty("basketId", basket.id);
        answer.addProperty("menuId", basket.menuGroupId);
        answer.addProperty("restaurantId", r.get("id").getAsString());
        answer.addProperty("restaurantSeoName", r.get("seoName").getAsString());
        answer.addProperty("serviceType", basket.serviceType.equalsIgnoreCase("delivery") ? "Delivery" : "Collection");
        answer.addProperty("basketState", basket.lines.isEmpty() ? "empty" : unavailable.isEmpty() ? "full" : "partial");
        answer.add("unavailableProductIds", unavailable);
        return answer;
    }

    private JsonObject order(Call call, String orderId) {
        return orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)
                && o.get("userId").getAsString().equals(call.userId())).findFirst().orElse(null);
    }

    private JsonObject orderJson(JsonObject o, String tenant) {
        JsonObject r = restaurantById(o.get("restaurantId").getAsString());
        JsonArray items = new JsonArray();
        long subtotal = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject p = product(r, e.getAsJsonObject().get("productId").getAsString());
            int quantity = e.getAsJsonObject().get("quantity").getAsInt();
            long unit = p == null ? 0 : Math.round(p.get("price").getAsDouble() * 100);
            subtotal += unit * quantity;
            JsonObject item = new JsonObject();
            item.addProperty("name", p == null ? "" : p.get("name").getAsString());
            item.addProperty("quantity", quantity);
            item.addProperty("totalPrice", unit * quantity / 100.0);
            items.add(item);
        }
        long fee = o.get("serviceType").getAsString().equals("delivery") ? r.get("deliveryFee").getAsInt() : 0;
        JsonObject basket = new JsonObject();
        basket.addProperty("currencyCode", CURRENCY);
        basket.addProperty("subtotal", subtotal / 100.0);
        basket.addProperty("total", (subtotal + fee) / 100.0);
        basket.add("items", items);
        JsonObject restaurant = new JsonObject();
        restaurant.addProperty("id", r.get("id").getAsString());
        restaurant.addProperty("name", r.get("name").getAsString());
        restaurant.addProperty("seoName", r.get("seoName").getAsString());
        JsonObject status = new JsonObject();
        String value = o.get("status").getAsString();
        status.addProperty("value", value);
        status.addProperty("isActive", !value.equals("Delivered") && !value.equals("Collected") && !value.equals("Cancelled"));
        status.addProperty("isRecent", true);
        status.addProperty("initialDueDate", o.get("placedAt").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("id", o.get("id").getAsString());
        answer.addProperty("friendlyId", o.get("friendlyId").getAsString());
        answer.addProperty("tenant", tenant);
        answer.add("basket", basket);
        answer.add("restaurant", restaurant);
        answer.add("status", status);
        answer.addProperty("timestamp", o.get("placedAt").getAsString());
        return answer;
    }

    // ---- helpers

    private static JsonObject error(String code, String description) {
        JsonObject e = new JsonObject();
        e.addProperty("error", code);
        e.addProperty("error_description", description);
        return e;
    }

    private static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject withoutComment(JsonObject o) {
        o.remove("_comment");
        return o;
    }

    /** stubs/NAME on the class path (test resources), else stubs/backend/data/NAME under the working directory. */
    private static JsonObject load(String name) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("stubs/" + name);
        if (in == null) in = Files.newInputStream(Path.of("stubs", "backend", "data", name));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
