// Backend replacement: a small stand-in for the app's HTTP services on localhost, not the real service.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.UserId;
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
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Serves, under any base path (the app puts every service under its backend.url), the endpoints the
 * app's start path calls: splash config, feature configuration, restaurant search, menus, baskets,
 * orders, the token (login) endpoint, account credit (gift cards from vouchers.json), communication
 * preferences and the help centre's articles (help-articles.json). Data comes from stubs/*.json on
 * the class path (the build copies stubs/backend/data there) or from stubs/backend/data in the working directory. Baskets,
 * tokens, orders, credit and preferences live in memory for the server's lifetime. An order in progress moves on
 * to its next status over time (moveOn), and each change goes out on the order's realtime channel.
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

    /** A body sent as it is (not as JSON), e.g. a stream of JSON lines. */
    private record Raw(String contentType, String text) { }

    /** a redirect (302) to the location, as an identity provider's page answers. */
    private record Redirect(String location) { }

    private static final class Basket {
        final String id = UUID.randomUUID().toString();
        final String created = Instant.now().toString();
        final String owner;
        final JsonObject restaurant;
        String serviceType;
        String menuGroupId;
        final List<String[]> lines = new ArrayList<>(); // {lineId, productId, quantity[, chosen modifier ids, comma-joined]}
        String substitutionPreference; // the basket-level substitution preference (null until set)
        final Map<String, String> lineSubstitutions = new LinkedHashMap<>(); // line id -> item substitution preference
        final Map<String, String> lineNotes = new LinkedHashMap<>(); // line id -> the customer's note
        String groupStatus; // null for a single basket; Open/Locked/Deleted once the basket is a group basket
        String participantStatus = "Ordering"; // the owner's status as the group's participant (Ordering/Ready)
        JsonObject balanceShare; // the owner's balance-share choice (OptedIn, Reference), null until made
        final Map<String, String> joiners = new LinkedHashMap<>(); // users who joined the group basket -> their status
        Boolean useWeldeTorDiscount; // whether the basket spends the stamp card discount (null until chosen)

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
    private final JsonArray offlineStatuses = new JsonArray(); // the app-support service's offline statuses (none unless a test sets one)
    private volatile String minimumSupportedVersion = ""; // the app-support service's minimum supported app version (none unless a test sets one)
    private final List<JsonObject> restaurants = new ArrayList<>();
    private final List<JsonObject> groceries = new ArrayList<>(); // grocery stores: their menus open by link, no search lists them
    private final List<JsonObject> users = new CopyOnWriteArrayList<>();
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final Map<String, Basket> baskets = new ConcurrentHashMap<>();
    private final Map<String, Basket> purchases = new ConcurrentHashMap<>(); // purchases (basket API v2), by purchase id
    private final Map<String, JsonObject> checkouts = new ConcurrentHashMap<>(); // checkout details by purchase id (customer, notes, tipping)
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // access token -> user id
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // refresh token -> user id (only a refresh grant takes one)
    private final List<JsonObject> giftCards = new ArrayList<>();
    private final Map<String, String> redeemedCards = new ConcurrentHashMap<>(); // gift card pin -> user id
    private final Map<String, List<JsonObject>> credit = new ConcurrentHashMap<>(); // user id -> account credit entries
    private final Map<String, JsonArray> preferences = new ConcurrentHashMap<>(); // user id + "/" + source -> subscribed channels
    private final Map<String, JsonObject> exclusions = new ConcurrentHashMap<>(); // user id + "/" + product type -> its exclusion (state, expiry)
    private final AtomicLong lineIds = new AtomicLong(1);
    private final List<Route> routes = new ArrayList<>();
    private final List<JsonElement> events = new CopyOnWriteArrayList<>(); // bodies posted to the analytics collector
    private final List<JsonObject> garsatiaRequests = new CopyOnWriteArrayList<>(); // requests to the device-fingerprint SDK's server (route + body)
    private final List<JsonObject> adRequests = new CopyOnWriteArrayList<>(); // the ads SDK's placement requests (bodies of v1/experiences)
    private final AtomicLong adInits = new AtomicLong(); // how many times the ads SDK asked for its settings (v1/init)
    private final List<String> adSessions = new CopyOnWriteArrayList<>(); // the session each placement request named ("" for none)
    private final List<JsonObject> adDiagnostics = new CopyOnWriteArrayList<>(); // the ads SDK's diagnostics (v1/diagnostics)
    private final List<JsonObject> adEvents = new CopyOnWriteArrayList<>(); // the signals the ads SDK posted (v2/events)
    private final Map<String, JsonArray> placements = new ConcurrentHashMap<>(); // view name -> the placements (plugins) a test gave
    private final Map<String, JsonObject> placementEvents = new ConcurrentHashMap<>(); // view name -> the real-time events (eventData) a test gave
    private final Map<String, List<String>> chats = new ConcurrentHashMap<>(); // assistant chat id -> its prompts so far
    private final Map<String, String> courierChats = new ConcurrentHashMap<>(); // order id -> its courier chat's channel id
    private final Map<String, JsonObject> reviews = new ConcurrentHashMap<>(); // order id -> its review (as the order shows it)
    private final Map<String, Instant> statusChangedAt = new ConcurrentHashMap<>(); // order id -> when its status last moved on
    private final Map<String, String> orderTenants = new ConcurrentHashMap<>(); // order id -> the tenant it was last read under
    // the order service's side of the orders' realtime channels (the PubNub stand-in's channels of this process, under
    // the subscribe key of the app's environment, EnvironmentConfigs), and the clock that moves orders on
    private final PubNub orderChannels = PubNub.Companion.create(orderChannelsConfiguration());
    private final ScheduledExecutorService statusClock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "order-status");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> chatTokens = new ConcurrentHashMap<>(); // user id -> the chat session token issued to it
    private final Map<String, Set<String>> chatMembers = new ConcurrentHashMap<>(); // courier chat channel id -> its members' user ids
    private final Memberships memberships; // Plus memberships
    private final List<JsonObject> places = new ArrayList<>(); // addresses the geocoding / autocomplete stand-ins know
    private final List<JsonObject> savedAddresses = new CopyOnWriteArrayList<>(); // the consumers' address books
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>(); // online payments by id (payments.json)
    private final Set<String> allowedPayments = ConcurrentHashMap.newKeySet(); // non-cash payment types whose next payment a test lets through
    private final Map<String, String> ageConsents = new ConcurrentHashMap<>(); // user id -> basket id of the age check consent
    private final Map<String, String[]> ageCodes = new ConcurrentHashMap<>(); // MitID state or code -> {user id, redirect uri}
    private final JsonObject helpArticles; // the help centre's sections, topics and articles
    private final JsonObject helpInformationBanner; // the help centre's information banner
    private final JsonObject benefits; // the benefits SDK's content (banner and offers)
    private final List<JsonObject> supportRequests = new CopyOnWriteArrayList<>(); // contact form requests received
    private final List<JsonObject> payHeaders = new CopyOnWriteArrayList<>(); // the fraud token and device id each pay request carried
    private final JsonObject helpCentre; // the help centre's customisation, help channels and order-issue flows
    private final List<JsonObject> helpFlowSubmissions = new CopyOnWriteArrayList<>(); // order-issue flow steps posted
    private final Map<String, String> passwordResets = new ConcurrentHashMap<>(); // reset link token -> user id
    private final Map<String, String[]> otpCodes = new ConcurrentHashMap<>(); // otp token -> {user id, code}
    private final JsonObject clients; // the OAuth clients of the app's configuration (clients.json)

    private BackendServer(int port) throws IOException {
        splash = withoutComment(load("splash.json"));
        features = withoutComment(load("features.json"));
        helpArticles = withoutComment(load("help-articles.json"));
        helpInformationBanner = load("help-information-banner.json");
        benefits = withoutComment(load("benefits.json"));
        helpCentre = withoutComment(load("help-centre.json"));
        clients = load("clients.json");
        load("restaurants.json").getAsJsonArray("restaurants").forEach(e -> restaurants.add(e.getAsJsonObject()));
        load("groceries.json").getAsJsonArray("groceries").forEach(e -> groceries.add(e.getAsJsonObject()));
        load("users.json").getAsJsonArray("users").forEach(e -> users.add(e.getAsJsonObject()));
        load("orders.json").getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        JsonObject addresses = load("addresses.json");
        addresses.getAsJsonArray("places").forEach(e -> places.add(e.getAsJsonObject()));
        addresses.getAsJsonArray("saved").forEach(e -> savedAddresses.add(e.getAsJsonObject()));
        load("payments.json").getAsJsonArray("payments").forEach(e -> payments.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().deepCopy()));
        JsonObject vouchers = load("vouchers.json");
        vouchers.getAsJsonArray("giftCards").forEach(e -> giftCards.add(e.getAsJsonObject()));
        for (JsonElement e : vouchers.getAsJsonArray("credit")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            credit.computeIfAbsent(entry.remove("userId").getAsString(), k -> new CopyOnWriteArrayList<>()).add(entry);
        }

        // the app-support service's offline statuses, by country file (requested at the root: /android/v1/pl.json)
        get("^/android/v1/[a-z]{2}\\.json$", c -> offlineStatusDocument());
        // the app-support service's version file, by the brand's file name (any name at the root): no minimum unless a test sets one
        get("^/android/v1/[A-Za-z_-]+\\.json$", c -> appVersionDocument());
        get(end("android/v1/[A-Za-z_-]+\\.json"), c -> splash);
        get(end("features/config/v1/[^/]+/[^/]+"), c -> features);
        get(end("search/restaurants/([^/]+)/bylatlng"), this::search);
        get(end("search/restaurants/([^/]+)/byslug/[^/]+"), this::search);
        get(end("search/dishes/([^/]+)"), this::dishSearch);
        // dish-search suggestions
        get(end("search/suggestions/([^/]+)"), this::suggestions);
        route("POST", end("consumers/([^/]+)/me/giftcard-redemptions"), this::redeemGiftCard);
        get(end("applications/consumer/me/accountcredit/([^/]+)/history"), this::creditHistory);
        get(end("consumers/([^/]+)/me/communication-preferences/([^/]+)"), this::preferences);
        route("PUT", end("consumers/([^/]+)/me/communication-preferences/([^/]+)"), this::setPreferences);
        // the consumer's alcohol and tobacco exclusions (each shown until the consumer excludes it)
        get(end("consumers/([^/]+)/me/exclusions"), this::exclusionsOf);
        route("PUT", end("consumers/([^/]+)/me/exclusions/([^/]+)"), this::setExclusion);
        get(end("([^/]+)_([a-z]{2})_manifest\\.json"), this::manifest);
        get(end("items_([^/]+)\\.json"), this::items);
        // a menu's item details (deal groups, modifier groups and sets): its items' options, no deals
        get(end("details_([^/]+)\\.json"), this::itemDetails);
        get(end("hygiene/api/([a-z]{2})/restaurants/([^/]+)"), this::hygiene);
        // a restaurant's reviews, a page at a time (the reviews screen)
        get(end("restaurants/([a-z]{2})/([^/]+)/reviews"), this::reviews);
        // a menu's dynamic part (restaurant/{country}/{id}/menu/dynamic): nothing offline, the restaurant's rating
        get(end("restaurant/([a-z]{2})/([^/]+)/menu/dynamic"), this::menuDynamic);
        // the menu's item search (search/menu/{country}/{restaurantId}?searchTerm=): the ids of the menu's items whose
        // name or description holds the term (any case)
        get(end("search/menu/([a-z]{2})/([^/]+)"), this::menuSearch);
        // a restaurant's branded campaign on its menu (restaurants.json "brandedExperience"); none gives 404
        get(end("branded-experience/restaurants/([^/]+)"), c -> {
            JsonObject r = restaurantById(c.group(1));
            return r != null && r.has("brandedExperience") ? r.get("brandedExperience") : new Reply(404, error("not_found", "no branded campaign"));
        });
        route("POST", end("(?:identity/)?connect/token"), this::token);
        // password reset (forgot password -> a reset link token per account; the link's owner; the new password)
        route("POST", end("consumers/([^/]+)/password-resets"), this::requestPasswordReset);
        get(end("consumers/([^/]+)/password-resets/([^/]+)"), this::passwordResetOwner);
        route("PUT", end("consumers/([^/]+)/password-resets/([^/]+)"), this::resetPassword);
        route("POST", end("consumers/([^/]+)"), this::createAccount);
        route("DELETE", end("consumers/([^/]+)/me"), this::deleteAccount);
        get(end("orchestrated-content/([^/]+)/([^/]+)"), this::dynamicContent);
        get("^/consumer/me/baskets$", c -> basketsOf(c.userId(), c.param("basketMode", "None")));
        // the signed-in consumer's details (the international consumer API): a consumer with an order is a returning one
        get("^/applications/international/consumer/me$", c -> {
            JsonObject user = c.userId() == null ? null : userById(c.userId());
            if (user == null) return new Reply(401, error("unauthorized", "sign in first"));
            boolean ordered = orders.stream().anyMatch(o -> c.userId().equals(o.get("userId").getAsString()));
            return obj("Name", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString(), "Email", user.get("email"),
                    "CanChangePhoneNumber", true, "PhoneNumber", null, "ConsumerStatus", ordered ? "ReturnConsumer" : "NewConsumer");
        });
        route("POST", "^/basket$", this::createBasket);
        get("^/basket/([^/]+)$", c -> withBasket(c, b -> basketJson(b, c.userId())));
        route("PUT", "^/basket/([^/]+)$", this::updateBasket);
        route("PATCH", "^/basket/([^/]+)$", this::patchBasket);
        route("PATCH", "^/basket/([^/]+)/participants/me$", this::patchParticipant);
        route("POST", "^/basket/([^/]+)/participants$", this::joinGroupBasket);
        route("DELETE", "^/basket/([^/]+)/participants/me$", c -> withBasket(c, b -> b.joiners.remove(c.userId()) == null
                ? new Reply(400, error("not_a_participant", "only a participant who joined can leave")) : new JsonObject()));
        // the purchase (basket API v2) service
        route("POST", "^/purchase$", this::createPurchase);
        get("^/purchase/([^/]+)$", c -> withPurchase(c, this::purchaseJson));
        route("POST", "^/purchase/([^/]+)$", this::updatePurchase);
        // the checkout (customer details) of a purchase or a basket
        get(end("checkout/([^/]+)/([^/]+)"), c -> withCheckout(c, this::checkoutJson));
        route("PATCH", end("checkout/([^/]+)/([^/]+)"), this::updateCheckout);
        get(end("checkout/([^/]+)/([^/]+)/fulfilment/times"), c -> withCheckout(c, this::fulfilmentTimes));
        get(end("checkout/([^/]+)/([^/]+)/options"), c -> withCheckout(c, (p, details) -> checkoutOptions(p)));
        route("POST", end("checkout/([^/]+)/([^/]+)/pay"), this::payCheckout);
        get(end("psp/([^/]+)"), c -> new Raw("text/html", "<!DOCTYPE html><html><head><title>Payment</title></head><body><h1>Payment</h1></body></html>"));
        // online payment status polling and cancel
        get(end("payment/([^/]+)/payments/([^/]+)/status"), this::paymentStatus);
        route("POST", end("payment/([^/]+)/payments/([^/]+)/cancel"), this::cancelPayment);
        // the checkout's payment options (cash and card), a provider's authorisation (declined: no provider
        // here) and forgetting saved payment details (nothing is saved, so there is nothing to forget)
        get(end("payment/([^/]+)/payment-options"), this::paymentOptions);
        route("POST", end("payment/([^/]+)/payments/authorise"), c -> c.userId() == null
                ? new Reply(401, error("unauthorized", "sign in first"))
                : new Reply(402, error("payment_declined", "no payment provider takes this payment here")));
        route("DELETE", end("payment/([^/]+)/payment-options/([^/]+)/saved-details"), c -> new Reply(204, null));
        route("DELETE", end("payment/([^/]+)/payment-options/([^/]+)/saved/([^/]+)"), c -> new Reply(204, null));
        // MitID age verification (consent, verification URL, the identity provider's page, code exchange)
        route("POST", end("consumers/([^/]+)/me/age-verification-consents"), this::ageConsent);
        get(end("applications/criipto/ageverification/verificationurl/([^/]+)"), this::ageVerificationUrl);
        get(end("mitid/authorize"), this::mitIdAuthorize);
        route("POST", end("applications/criipto/ageverification/verificationcodeexchange/([^/]+)"), this::ageCodeExchange);
        // the LanraLia (pay wallet) hub page that the wallet web pages open (NetworkUrls.lanraLiaHubUrl plus the
        // deep link's path), with the user's token, culture, platform and metadata as query parameters: a plain page that
        // says whether it was opened signed in (a token given) and in which culture
        get("(?:^|/)lanralia-hub(?:/.*)?$", c -> new Raw("text/html", "<!DOCTYPE html><html><head><title>Wallet</title></head><body>"
                + "<h1>Wallet</h1><p id=\"state\">" + (c.param("jwt", "").isEmpty() ? "Not signed in" : "Signed in") + "</p>"
                + "<p id=\"culture\">" + c.param("culture", "").replaceAll("[^A-Za-z-]", "") + "</p></body></html>"));
        // the LanraLia wallet's account and allowance of the signed-in consumer (the Settings hub's wallet row):
        // a consumer with a "wallet" in users.json has an account and its funds; any other has none (404)
        get(end("lanralia/tenants/([^/]+)/accounts/me"), c -> withWallet(c, w -> obj("accountId", w.get("accountId"))));
        get(end("lanralia/allowances/me"), c -> withWallet(c, w -> obj("employeeId", c.userId(), "fundsRemaining", w.get("fundsRemaining"),
                "loadAmount", w.get("loadAmount"), "amountSpent", w.get("amountSpent"))));
        // the consumer's voucher wallet (the checkout's and the vouchers screen's vouchers): the "vouchers" of the same
        // wallet in users.json, in WalletResponse's "data" shape; none for a consumer without any, 401 signed out
        get(end("consumers/([^/]+)/wallet"), c -> {
            JsonObject user = c.userId() == null ? null : userById(c.userId());
            if (user == null) return new Reply(401, error("unauthorized", "sign in first"));
            JsonObject wallet = user.has("wallet") ? user.getAsJsonObject("wallet") : new JsonObject();
            return obj("data", wallet.has("vouchers") ? wallet.get("vouchers") : new JsonArray());
        });
        get(end("consumer/me/orders/([^/]+)"), this::orderHistory);
        get(end("consumer/me/orders/([^/]+)/([^/]+)"), this::orderDetails);
        // an order's status (what the live notification and the open details fetch on a status message)
        get(end("consumer/me/orders/([^/]+)/([^/]+)/status"), this::orderStatus);
        route("POST", end("consumer/me/orders/([^/]+)/([^/]+)/newbasket"), this::reorder);
        // an order's review (the order details' review form), kept per order
        route("POST", end("consumer/me/orders/([^/]+)/([^/]+)/review"), this::reviewOrder);
        // the courier chat of an order (its chat id: the order's id or friendly id)
        route("POST", end("ccchat/user/v2/([^/]+)/create"), c -> c.userId() == null ? new Reply(401, error("unauthorized", "sign in first")) : new JsonObject());
        route("PUT", end("ccchat/chat/([^/]+)/start"), this::startCourierChat);
        get(end("ccchat/chat/([^/]+)/([^/]+)/status"), this::courierChatStatus);
        route("POST", end("restaurant/([^/]+)/([^/]+)/product/([^/]+)/recommendations"), this::productRecommendations);
        route("POST", end("recommendations/[^/]+/(?:basketproducts|[^/]+/basketfacade)"), this::crossSell);
        route("POST", end("com.snowplowanalytics.snowplow/tp2"), c -> { events.add(JsonParser.parseString(c.body())); return new JsonObject(); });
        get(end("com.snowplowanalytics.snowplow/tp2"), c -> { JsonArray a = new JsonArray(); events.forEach(a::add); return a; });
        // the device-fingerprint SDK's server (its base URL is garsatia/v2 under backend.url): clicks, fingerprints,
        // error reports and shared packages are kept and answered with an empty object; GET lists what one route took.
        route("POST", end("garsatia/v2/(click|fingerprint|mobilereport|sdk/sharedpackages)"), c -> {
            JsonObject r = new JsonObject();
            r.addProperty("route", c.group(1));
            r.add("body", c.body().isBlank() ? new JsonObject() : JsonParser.parseString(c.body()));
            garsatiaRequests.add(r);
            return new JsonObject();
        });
        get(end("garsatia/v2/(click|fingerprint|mobilereport|sdk/sharedpackages)"), c -> {
            JsonArray a = new JsonArray();
            garsatiaRequests.stream().filter(r -> r.get("route").getAsString().equals(c.group(1))).forEach(r -> a.add(r.get("body")));
            return a;
        });
        // the ads SDK's server (its base URL is rokt/ under backend.url): its settings, and the placements of a view,
        // which are none unless a test gives some (givePlacement); each request is kept (adRequests).
        get(end("rokt/v1/init"), c -> {
            adInits.incrementAndGet();
            return obj("defaultLaunchDelayMilliseconds", 0, "clientTimeoutMilliseconds", 9000, "featureFlags", new JsonObject());
        });
        route("POST", end("rokt/v1/experiences"), c -> {
            JsonObject request = JsonParser.parseString(c.body()).getAsJsonObject();
            adRequests.add(request);
            adSessions.add(Objects.toString(c.exchange().getRequestHeaders().getFirst("rokt-session-id"), ""));
            JsonArray plugins = placements.get(string(request, "viewName", ""));
            JsonObject answer = obj("sessionId", "rokt-session-1", "plugins", plugins != null ? plugins.deepCopy() : new JsonArray());
            JsonObject events = placementEvents.get(string(request, "viewName", ""));
            if (events != null) answer.add("eventData", events.deepCopy());
            c.exchange().getResponseHeaders().set("rokt-experience-type", "layouts"); // the answer's kind: layouts
            return answer;
        });
        // the ads SDK's reports of its own failures, kept in order (adDiagnostics).
        route("POST", end("rokt/v1/diagnostics"), c -> {
            adDiagnostics.add(c.json());
            return new JsonObject();
        });
        // the signals of shown placements (impressions, dismissals), kept in order (adEvents).
        route("POST", end("rokt/v2/events"), c -> {
            JsonParser.parseString(c.body()).getAsJsonArray().forEach(e -> adEvents.add(e.getAsJsonObject()));
            return new JsonObject();
        });
        route("POST", end("chat/assist"), c -> assistantTurn(c).get(1));
        route("POST", end("chat/assist/stream"), c -> {
            List<JsonObject> turn = assistantTurn(c);
            return new Raw("application/x-ndjson", turn.get(0) + "\n" + turn.get(1) + "\n");
        });
        // the signed-in consumer's Plus membership (memberships.json, Memberships): none (204) until a test starts one
        memberships = new Memberships(load("memberships.json"));
        get(end("applications/jetplushub/([^/]+)/me/memberships/current"), c -> {
            if (c.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
            JsonObject current = memberships.current(c.userId(), Instant.now());
            return current != null ? current : new Reply(204, null);
        });
        // the running Plus plan's upfront credit (the credit benefit's sheet); 404 without one
        get(end("applications/jetplushub/([^/]+)/me/benefits/BriroTixUpfrontCredit"), c -> {
            if (c.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
            JsonObject credit = memberships.upfrontCredit(c.userId(), Instant.now());
            return credit != null ? credit : new Reply(404, error("not_found", "no credit benefit"));
        });
        // the consumer's memberships (free-delivery passes): offered for purchase until a test starts one
        get("^/consumers/([^/]+)/memberships$", c -> c.userId() == null ? new Reply(401, error("unauthorized", "sign in first"))
                : memberships.list(c.userId(), Instant.now()));
        // cancelling the consumer's running membership (either kind; 204, or 404 for a membership the user doesn't hold)
        route("POST", "^/memberships/([^/]+)/([^/]+)/cancel$", c -> c.userId() == null ? new Reply(401, error("unauthorized", "sign in first"))
                : memberships.cancel(c.userId(), c.group(2), Instant.now()) ? new Reply(204, null) : new Reply(404, error("not_found", "no membership " + c.group(2))));
        // the membership upsell's modal content (membership-upsell.json) for a tenant and a screen (location) it
        // serves; any other is not found
        JsonObject upsell = load("membership-upsell.json");
        get(end("applications/membership-upsell/([^/]+)/modal-content"), c -> {
            if (c.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
            boolean served = upsell.getAsJsonArray("tenants").contains(new JsonPrimitive(c.group(1)))
                    && upsell.getAsJsonArray("locations").contains(new JsonPrimitive(c.param("location", "")));
            return served ? upsell.get("content") : new Reply(404, error("not_found", "no upsell for " + c.group(1)));
        });
        // gifted Plus memberships (gifting-invites.json, GiftInvites): an invite's details, and redeeming it starts its plan
        GiftInvites gifts = new GiftInvites(load("gifting-invites.json"), load("memberships.json"));
        get("^/memberships/([^/]+)/invite/([^/]+)/details$", c -> {
            JsonObject details = gifts.details(c.group(2), c.userId() != null);
            return details != null ? details : new Reply(404, error("not_found", "no invite " + c.group(2)));
        });
        route("POST", "^/memberships/([^/]+)/invite/([^/]+)/redeem$", c -> {
            if (c.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
            int status = gifts.redeem(c.group(2), c.userId(), memberships, Instant.now());
            return new Reply(status, status == 204 ? null : error(status == 404 ? "not_found" : "already_redeemed", "invite " + c.group(2)));
        });
        // the signed-in consumer's stamp cards (stamp-cards.json, StampCards)
        get(end("stamp-cards/([a-z]{2})/me"), c -> c.userId() == null ? new Reply(401, error("unauthorized", "sign in first"))
                : StampCards.statuses(load("stamp-cards.json"), restaurants, c.userId(), Instant.now()));
        // reverse geocoding, address autocomplete (suggestions, details), the consumer's saved addresses
        get(end("geocode/([^/]+)/reverse"), this::reverseGeocode);
        get(end("geocode/detailed/([^/]+)"), this::forwardGeocodeDetailed);
        get(end("geocode/([^/]+)"), this::forwardGeocode);
        get(end("autocomplete/addresses/([^/]+)"), this::addressSuggestions);
        get(end("autocomplete/addresses/([^/]+)/([^/]+)"), this::addressDetails);
        get(end("applications/international/consumer/me/address"), this::consumerAddresses);
        route("POST", end("applications/international/consumer/me/address"), this::addConsumerAddress); // the address form
        // the help articles file (help-articles.json), one for every country and language
        get(end("v2/[a-z]{2}/[a-z]{2,3}-helparticles\\.json"), c -> helpArticles);
        // the same file at the proxy's first URL (the help centre's smart gateway off)
        get(end("help-articles/[a-z]{2}/[a-z]{2,3}-helparticles\\.json"), c -> helpArticles);
        // the help centre's information banner (help-information-banner.json), one for every country
        get(end("v1/[a-z]{2}/informationbanner"), c -> helpInformationBanner);
        // the benefits SDK's content (benefits.json), whatever the order
        route("POST", end("torrevel/v1/content"), c -> benefits);
        // the contact form's support requests (the help API's support-requests/{tenant}): a request
        // without a message is refused as the API refuses it; one with a message is kept and answered with no custom text
        route("POST", end("support-requests/([a-z]{2})"), c -> {
            JsonObject request = c.json();
            if (string(request, "body", "").isBlank()) {
                return new Reply(400, obj("FaultId", UUID.randomUUID().toString(), "TraceId", "",
                        "Errors", List.of(obj("Description", "body is required", "ErrorCode", "Unknown"))));
            }
            request.addProperty("tenant", c.group(1));
            supportRequests.add(request);
            return new JsonObject();
        });
        // the help centre's customisation (Consumer Help API customisation/{country}), the same for
        // every country and order; its help channels (OneHelp v1/{tenant}/helpchannels/{orderId}, the order id may be empty)
        get(end("customisation/[a-z]{2}"), c -> helpCentre.getAsJsonObject("customisation"));
        get(end("v1/[a-z]{2}/helpchannels(?:/[^/]*)?"), c -> helpCentre.getAsJsonObject("helpChannels"));
        // an order-issue flow's step (help-flows/{id}); a POST to a flow keeps what was sent and answers
        // the flow's "-submitted" step; an unknown flow is not found
        get(end("help-flows/([a-z-]+)"), c -> helpFlowStep(c.group(1)));
        route("POST", end("help-flows/([a-z-]+)"), c -> {
            JsonObject submission = c.json();
            submission.addProperty("flow", c.group(1));
            helpFlowSubmissions.add(submission);
            return helpFlowStep(c.group(1) + "-submitted");
        });
        get(end("analytics/app/[^/]+\\.json"), c -> JsonParser.parseString("{\"configurationVersion\":1,\"configurationBundle\":[{\"namespace\":\"app\",\"networkConfiguration\":{\"endpoint\":\"" + url() + "analytics\",\"method\":\"post\"}}]}"));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server on the given port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        backend.statusClock.scheduleWithFixedDelay(backend::moveOrdersOn, 5, 5, TimeUnit.SECONDS);
        return backend;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The base URL the app's backend.url setting takes, with its trailing slash. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        statusClock.shutdownNow();
        server.stop(0);
    }

    /**
     * starts the assistant's realtime voice session server (RealtimeServer, a websocket on its own port) over
     * these restaurants and their cuisines; its url() is the base that a call's realtime URL takes.
     */
    public RealtimeServer startRealtimeServer() throws IOException {
        RealtimeServer realtime = RealtimeServer.start(0, restaurants, r -> cuisines(r).stream().map(c -> c.get("name").getAsString()).toList());
        realtime.setBasketAdder(this::addToCallBasket);
        return realtime;
    }

    /**
     * starts the chat SDK's server (ChatServer, a websocket on its own port) over the chat session tokens and the
     * courier chats' members that this backend issues; its url() is the "chat.socket.url" setting.
     */
    public ChatServer startChatServer() throws IOException {
        return ChatServer.start(0, chatTokens, chatMembers);
    }

    /** a dish dropped on the basket in a call: [quantity] of it in the call's basket (an anonymous one, new for a first drop). */
    private JsonObject addToCallBasket(String basketId, JsonObject restaurant, String productId, int quantity) {
        Basket basket = basketId == null ? null : baskets.get(basketId);
        if (basket == null || basket.restaurant != restaurant) {
            basket = new Basket(null, restaurant, "delivery", menuGroupId(restaurant));
        }
        try {
            add(basket, obj("ProductId", productId, "Quantity", quantity));
        } catch (IllegalArgumentException e) {
            return null; // a dish with options to choose is not added by a drop
        }
        baskets.put(basket.id, basket);
        JsonObject totals = basketJson(basket).getAsJsonObject("Totals");
        int count = basket.lines.stream().mapToInt(l -> Integer.parseInt(l[2])).sum();
        return obj("basket_id", basket.id, "restaurant_seo_name", restaurant.get("seoName").getAsString(),
                "menu_group_id", basket.menuGroupId, "service_type", basket.serviceType,
                "total", totals.get("Total").getAsDouble(), "sub_total", totals.get("SubTotal").getAsDouble(), "item_count", count);
    }

    /** starts a Plus membership or free-delivery pass (a plan or pass id of memberships.json) for the user, as a paid sign-up would: tests only. */
    public void startMembership(String userId, String planId) { memberships.start(userId, planId, Instant.now()); }

    /** Tests only: the payment page's result for payment {@code id} (its outcome once its pending polls are over). */
    public void completePayment(String id, String outcome) {
        JsonObject payment = payments.get(id);
        payment.addProperty("outcome", outcome);
        if (outcome.equals("success") && payment.has("order")) placeOrder(payment.getAsJsonObject("order"), payment.get("purchaseId").getAsString());
    }

    /** Tests only: the next payment for a checkout with this non-cash payment type (card, paypal_braintree …) is taken
     *  (it awaits its payment page); without this call every non-cash payment is declined, as no payment provider runs here. */
    public void allowPayment(String type) { allowedPayments.add(type.toLowerCase(Locale.ROOT)); }

    /** Tests only: the served feature configuration gives {@code key} (a Bool feature, e.g. "app::snowplow") the value {@code value}. */
    public void setFeature(String key, boolean value) {
        for (JsonElement e : features.getAsJsonArray("features")) {
            JsonObject feature = e.getAsJsonObject();
            if (key.equals(feature.get("key").getAsString())) {
                feature.getAsJsonArray("defaultValueRules").get(0).getAsJsonObject().addProperty("value", value);
            }
        }
    }

    /** Tests only: the ads SDK's server answers the view {@code viewName} with this placement ({@code pluginJson}: a plugin object). */
    public void givePlacement(String viewName, String pluginJson) {
        JsonObject container = new JsonObject();
        container.add("plugin", JsonParser.parseString(pluginJson));
        placements.computeIfAbsent(viewName, k -> new JsonArray()).add(container);
    }

    /** Tests only: the ads SDK's server answers the view {@code viewName} with these real-time events ({@code eventDataJson}: by parent guid). */
    public void givePlacementEvents(String viewName, String eventDataJson) {
        placementEvents.put(viewName, JsonParser.parseString(eventDataJson).getAsJsonObject());
    }

    /** the bodies of the placement requests the ads SDK's server received, in order. */
    public List<JsonObject> adRequests() { return List.copyOf(adRequests); }

    /** how many times the ads SDK asked its server for its settings (v1/init). */
    public long adInits() { return adInits.get(); }

    /** the session (rokt-session-id) each placement request named, in order ("" for none). */
    public List<String> adSessions() { return List.copyOf(adSessions); }

    /** the diagnostics the ads SDK's server received (v1/diagnostics), in order. */
    public List<JsonObject> adDiagnostics() { return List.copyOf(adDiagnostics); }

    /** the signals the ads SDK's server received (v2/events), in order. */
    public List<JsonObject> adEvents() { return List.copyOf(adEvents); }

    /** Tests only: the app-support service reports the country offline ({@code type}: MAINTENANCE, XMAS or NEW_YEAR) from {@code start} to {@code end}. */
    public void setOfflineStatus(String type, Instant start, Instant end) {
        JsonObject status = new JsonObject();
        status.addProperty("type", type);
        status.addProperty("startDate", start.toString());
        status.addProperty("endDate", end.toString());
        synchronized (offlineStatuses) { offlineStatuses.add(status); }
    }

    /** Tests only: the restaurant {@code seoName} is open all day, every day, at whatever hour the test runs. */
    public void openAllDay(String seoName) {
        restaurantBySeo(seoName).add("hours", obj("open", "00:00", "close", "23:59:59", "closed", new JsonArray()));
    }

    /** Tests only: the app-support service answers that app versions below {@code version} are no longer supported. */
    public void setMinimumSupportedVersion(String version) { minimumSupportedVersion = version; }

    private JsonObject appVersionDocument() {
        return obj("minimumSDKVersion", "0", "minimumSupportedVersion", minimumSupportedVersion, "minimumRecommendedVersion", "");
    }

    private JsonObject offlineStatusDocument() {
        JsonObject document = new JsonObject();
        synchronized (offlineStatuses) { document.add("offlineStatuses", offlineStatuses.deepCopy()); }
        return document;
    }

    /** What the analytics collector (POST .../com.snowplowanalytics.snowplow/tp2) received so far, in order. GET .../analytics/app/NAME.json
     *  is the tracker's remote configuration: one namespace whose collector is this server's analytics/ path. */
    public List<JsonElement> collectedEvents() { return List.copyOf(events); }

    /** an order-issue flow's step from help-centre.json, or not found. */
    private Object helpFlowStep(String id) {
        JsonObject flows = helpCentre.getAsJsonObject("flows");
        return flows.has(id) ? flows.getAsJsonObject(id) : new Reply(404, error("not_found", "no help flow " + id));
    }

    /** the order-issue flow steps posted so far (help-flows/{id}), oldest first, each with its flow's id. */
    public List<JsonObject> receivedHelpFlowSubmissions() { return List.copyOf(helpFlowSubmissions); }

    /** the contact form requests received so far (support-requests/{tenant}), oldest first. */
    public List<JsonObject> receivedSupportRequests() { return List.copyOf(supportRequests); }

    /** Tests only: places a copy of order {@code orderId} now with this status ("Accepted": in progress) and gives its id. */
    public String placeCopyNow(String orderId, String status) {
        JsonObject order = orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)).findFirst().orElseThrow().deepCopy();
        String id = String.valueOf(600000 + lineIds.getAndIncrement());
        order.addProperty("id", id);
        order.addProperty("friendlyId", id.substring(id.length() - 4));
        order.addProperty("status", status);
        order.addProperty("placedAt", Instant.now().toString());
        orders.add(order);
        return id;
    }

    /**
     * moves order {@code orderId} on to its next status now (placed, accepted, on its way or ready, delivered or
     * collected) and publishes the change on the order's realtime channel, as the order service does; false when the
     * order has no next status.
     */
    public synchronized boolean moveOn(String orderId) {
        JsonObject o = orders.stream().filter(x -> x.get("id").getAsString().equals(orderId)).findFirst().orElseThrow();
        List<String> steps = o.get("serviceType").getAsString().equals("delivery") ? DELIVERY_STEPS : COLLECTION_STEPS;
        int at = steps.indexOf(o.get("status").getAsString());
        if (at < 0 || at == steps.size() - 1) return false;
        o.addProperty("status", steps.get(at + 1));
        statusChangedAt.put(orderId, Instant.now());
        orderChannels.publish(orderChannel(orderId),
                obj("tenant", orderTenants.getOrDefault(orderId, ""), "orderId", orderId, "messageType", "OrderStatusChanged")).sync();
        return true;
    }

    /** the review sent for order {@code orderId} (its scores, comments), or null. */
    public JsonObject reviewOf(String orderId) { return reviews.get(orderId); }

    /** Tests only: the orders placed (pay for a checkout) so far. */
    public List<JsonObject> placedOrders() { return List.copyOf(orders); }

    /** Tests only: the fraud token (x-alvotia-token) and device id (x-device-id) of each pay request, in order ("" when absent). */
    public List<JsonObject> receivedPayHeaders() { return List.copyOf(payHeaders); }

    /** Runs the server alone: java stubs.backend.BackendServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement on " + backend.url());
    }

    // ---- Home's dynamic content (dynamic-content.json): the content with the requested id, for any tenant

    private Object dynamicContent(Call call) throws IOException {
        for (JsonElement e : load("dynamic-content.json").getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.group(2))) return e;
        }
        JsonObject detail = obj("description", "no dynamic content " + call.group(2), "errorCode", "NotFound");
        return new Reply(404, obj("fault", obj("faultId", UUID.randomUUID().toString(), "errors", List.of(detail))));
    }

    // ---- geocoding and address autocomplete over addresses.json's places; the address book

    /** The place nearest to latlong ("lat,lng"), as a geocoding feature: a rooftop (premise) match within 50 m, else a road one. */
    private Object reverseGeocode(Call call) {
        String[] latLng = call.param("latlong", "").split(",");
        if (latLng.length != 2) return new Reply(400, error("bad_request", "latlong must be lat,lng"));
        double lat = Double.parseDouble(latLng[0].trim()), lon = Double.parseDouble(latLng[1].trim());
        JsonObject nearest = places.stream().min(Comparator.comparingDouble(p -> metres(p, lat, lon))).orElse(null);
        if (nearest == null) return new Reply(404, error("not_found", "no address near " + lat + "," + lon));
        return feature(nearest, call.group(1), metres(nearest, lat, lon) <= 50 ? 80 : 60);
    }

    /** The best match of the address parts (line1, line2, line3, city, postcode; streetInfo = the number): 404 when no place matches. */
    private Object forwardGeocode(Call call) {
        List<JsonObject> matches = forwardMatches(call);
        if (matches.isEmpty()) return new Reply(404, error("not_found", "no address matches"));
        return feature(matches.get(0), call.group(1), 80);
    }

    /** Every place matching the address parts, best first (an empty list when none does). */
    private Object forwardGeocodeDetailed(Call call) {
        JsonArray results = new JsonArray();
        forwardMatches(call).forEach(p -> results.add(feature(p, call.group(1), 80)));
        return obj("results", results);
    }

    /** Places whose text holds every word of the given parts; a place whose postcode is the given one first. */
    private List<JsonObject> forwardMatches(Call call) {
        StringBuilder parts = new StringBuilder();
        for (String key : List.of("streetInfo", "line1", "line2", "line3", "city")) parts.append(' ').append(call.param(key, ""));
        String postcode = call.param("postcode", "").trim();
        boolean filterPostcode = !Boolean.parseBoolean(call.param("noPostcodeFilter", "false")) && !postcode.isEmpty();
        String[] words = parts.toString().toLowerCase(Locale.ROOT).replace(",", " ").trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places) {
            String text = placeText(p).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= w.isEmpty() || text.contains(w);
            if (all && (!filterPostcode || p.get("postalCode").getAsString().equalsIgnoreCase(postcode))) found.add(p);
        }
        found.sort(Comparator.comparing(p -> !p.get("postalCode").getAsString().equalsIgnoreCase(postcode)));
        return found;
    }

    /** Places whose text holds every word of the input (any case), nearest to the client's location first when it sends one. */
    private Object addressSuggestions(Call call) {
        String[] words = call.param("input", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int limit = Integer.parseInt(call.param("limit", "200"));
        String bias = call.exchange().getRequestHeaders().getFirst("x-je-clientlatlon");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places) {
            String text = placeText(p).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(p);
        }
        if (bias != null && bias.contains(",")) {
            double lat = Double.parseDouble(bias.split(",")[0]), lon = Double.parseDouble(bias.split(",")[1]);
            found.sort(Comparator.comparingDouble(p -> metres(p, lat, lon)));
        }
        JsonArray data = new JsonArray();
        found.stream().limit(limit).forEach(p -> data.add(obj("description", placeText(p), "id", p.get("id").getAsString(),
                "postcode", p.get("postalCode").getAsString(), "type", "address", "next", "detail")));
        String session = call.param("session", "");
        return obj("data", data, "session", session.isEmpty() ? UUID.randomUUID().toString() : session);
    }

    private Object addressDetails(Call call) {
        for (JsonObject p : places) {
            if (p.get("id").getAsString().equals(call.group(2))) {
                JsonArray features = new JsonArray();
                features.add(feature(p, call.group(1), 80));
                return obj("features", features);
            }
        }
        return new Reply(404, error("not_found", "no address " + call.group(2)));
    }

    /** The signed-in consumer's saved addresses (only those with the given zipcode, when one is given). */
    private Object consumerAddresses(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        String zip = call.param("zipcode", null);
        JsonArray list = new JsonArray();
        Long defaultId = null;
        for (JsonObject a : savedAddresses) {
            if (!a.get("userId").getAsString().equals(call.userId())) continue;
            if (zip != null && !zip.equals(a.get("zipCode").getAsString())) continue;
            if (a.get("default").getAsBoolean()) defaultId = a.get("addressId").getAsLong();
            JsonObject geo = a.has("lat") ? obj("Latitude", a.get("lat"), "Longitude", a.get("lon")) : null; // none for an address added in the app
            JsonObject out = obj("AddressId", a.get("addressId"), "AddressName", a.get("name"), "Line1", a.get("line1"),
                    "Line2", a.get("line2"), "Line3", null, "Line4", null, "City", a.get("city"), "ZipCode", a.get("zipCode"),
                    "AdditionalInformation", null, "Geolocation", geo);
            list.add(out);
        }
        JsonObject answer = obj("Addresses", list);
        answer.add("DefaultAddress", defaultId == null ? com.google.gson.JsonNull.INSTANCE : GSON.toJsonTree(defaultId));
        return answer;
    }

    /** A new address in the signed-in consumer's address book (the address form): its id back. */
    private Object addConsumerAddress(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonObject body = call.json();
        long id = savedAddresses.stream().mapToLong(a -> a.get("addressId").getAsLong()).max().orElse(5000) + 1;
        JsonObject saved = obj("userId", call.userId(), "addressId", id, "name", string(body, "AddressName", ""),
                "line1", body.get("Line1"), "line2", body.get("Line2"), "city", string(body, "City", ""),
                "zipCode", string(body, "ZipCode", ""), "default", false);
        savedAddresses.add(saved);
        return obj("AddressId", id);
    }

    private static String placeText(JsonObject p) {
        return p.get("street").getAsString() + " " + p.get("number").getAsString() + ", " + p.get("postalCode").getAsString() + " " + p.get("city").getAsString();
    }

    /** Great-circle distance in metres from the place to lat/lon. */
    private static double metres(JsonObject p, double lat, double lon) {
        double la1 = Math.toRadians(p.get("lat").getAsDouble()), la2 = Math.toRadians(lat);
        double dLa = la2 - la1, dLo = Math.toRadians(lon - p.get("lon").getAsDouble());
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** A geocoding feature of the place: a GeoJSON point ([lon, lat]) and the address properties (every key present). */
    private static JsonObject feature(JsonObject p, String tenant, int accuracyScore) {
        JsonArray coordinates = new JsonArray();
        coordinates.add(p.get("lon"));
        coordinates.add(p.get("lat"));
        String line1 = p.get("street").getAsString() + " " + p.get("number").getAsString();
        String line2 = p.get("postalCode").getAsString() + " " + p.get("city").getAsString();
        JsonArray lines = new JsonArray();
        lines.add(line1);
        lines.add(line2);
        JsonObject structured = new JsonObject();
        structured.add("premise", com.google.gson.JsonNull.INSTANCE);
        structured.addProperty("streetNumberOrBuilding", p.get("number").getAsString());
        structured.addProperty("streetNumber", p.get("number").getAsString());
        structured.addProperty("street", p.get("street").getAsString());
        structured.addProperty("line1", line1);
        structured.add("locality", com.google.gson.JsonNull.INSTANCE);
        structured.addProperty("city", p.get("city").getAsString());
        structured.addProperty("postcode", p.get("postalCode").getAsString());
        structured.add("adminAreaLevel1", com.google.gson.JsonNull.INSTANCE);
        structured.addProperty("country", tenant);
        JsonObject display = obj("metadata", obj("isFirstPartFallback", false, "hasNameInAddressLines", false), "parts", lines, "full", line1 + ", " + line2);
        JsonObject mapping = obj("line1", line1, "line2", "", "line3", "", "city", p.get("city").getAsString(), "postcode", p.get("postalCode").getAsString());
        JsonObject properties = obj("address", lines, "countryCode", tenant, "formattedAddress", line1 + ", " + line2,
                "source", obj("systemId", "stub-places", "externalId", p.get("id").getAsString()), "structuredAddress", structured,
                "accuracyScore", accuracyScore, "geocodingProvider", "Google", "matchScore", 100, "tenant", tenant,
                "addressDisplayLines", display, "addressLineMapping", mapping);
        return obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", coordinates), "properties", properties);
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
            if (answer instanceof Redirect redirect) {
                exchange.getResponseHeaders().set("Location", redirect.location());
                exchange.sendResponseHeaders(302, -1);
                return;
            }
            int status = answer instanceof Reply r ? r.status() : 200;
            Object body = answer instanceof Reply r ? r.body() : answer;
            byte[] bytes = (body instanceof Raw raw ? raw.text() : body instanceof JsonElement j ? j.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (body instanceof Raw raw ? raw.contentType() : "application/json") + "; charset=utf-8");
            if (status == 204) { // no content (no membership)
                exchange.sendResponseHeaders(204, -1);
                return;
            }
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
        String userId = null;
        if (form.getOrDefault("grant_type", "password").equals("client_credentials")) {
            // The app's client token (anonymous calls): the client comes as Basic authorization (clients.json); it belongs to no user.
            String auth = call.exchange().getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return new Reply(401, error("invalid_client", "no client credentials"));
            if (!knownClient(auth.substring(6).trim())) return new Reply(401, error("invalid_client", "unknown client or wrong secret"));
            return obj("access_token", UUID.randomUUID().toString(), "expires_in", 3600, "token_type", "Bearer");
        }
        if (form.getOrDefault("grant_type", "password").equals("passwordless_email")) {
            // a known address is sent a code (otpCode hands it to a test) and the app asks for it.
            JsonObject user = userByEmail(form.getOrDefault("email", ""));
            if (user == null) return new Reply(400, error("invalid_grant", "Unknown user"));
            String otpToken = UUID.randomUUID().toString();
            otpCodes.put(otpToken, new String[] {user.get("id").getAsString(), String.format("%06d", new java.util.Random().nextInt(1_000_000))});
            JsonObject otp = error("otp_email_required", "A code was sent");
            otp.addProperty("otp_token", otpToken);
            otp.addProperty("otp_target", user.get("email").getAsString());
            return new Reply(403, otp);
        }
        if (form.getOrDefault("grant_type", "password").equals("otp_email")) {
            String[] sent = otpCodes.get(form.getOrDefault("otp_token", ""));
            if (sent == null || !sent[1].equals(form.get("otp"))) return new Reply(400, error("invalid_request", "invalid_request"));
            otpCodes.remove(form.get("otp_token"));
            userId = sent[0];
        } else if (form.getOrDefault("grant_type", "password").equals("refresh_token")) {
            userId = refreshTokens.get(form.getOrDefault("refresh_token", ""));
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
        String access = accessToken(userById(userId));
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return obj("access_token", access, "expires_in", 3600, "token_type", "Bearer", "refresh_token", refresh);
    }

    /** base64 of "id" (a gateway client) or "id:secret" (a client with that secret), as clients.json lists them. */
    private boolean knownClient(String encoded) {
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            for (JsonElement id : clients.getAsJsonArray("gatewayClients")) {
                if (id.getAsString().equals(credentials)) return true;
            }
            return false;
        }
        for (JsonElement c : clients.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject();
            if (client.get("id").getAsString().equals(credentials.substring(0, colon))
                    && client.get("secret").getAsString().equals(credentials.substring(colon + 1))) return true;
        }
        return false;
    }

    /**
     * A user's access token in the form the app reads its claims from (ParseUserDetailsUseCase): a JWT whose payload
     * carries the account's details; unsigned, the third part is a random id that makes each token unique.
     */
    private static String accessToken(JsonObject user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("platformUserId", user.get("id").getAsString());
        claims.addProperty("platformUserIdGlobal", user.get("id").getAsString());
        claims.addProperty("userEmail", user.get("email").getAsString());
        if (user.has("firstName")) claims.addProperty("userFirstName", user.get("firstName").getAsString());
        if (user.has("firstName")) claims.addProperty("userGivenName", user.get("firstName").getAsString());
        if (user.has("lastName")) claims.addProperty("userSurname", user.get("lastName").getAsString());
        if (user.has("dateOfBirth")) claims.addProperty("userDateOfBirth", user.get("dateOfBirth").getAsString());
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + UUID.randomUUID();
    }

    // ---- password reset. A request for a known address issues a reset link token (what the e-mail would carry:
    // passwordResetToken(email) hands it to a test); an unknown address is 404. The token names its account until the new
    // password is set, which the login then checks.

    /** The token of the last reset link sent to [email] (the e-mail the server would send), or null. */
    public String passwordResetToken(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) return null;
        String id = user.get("id").getAsString();
        return passwordResets.entrySet().stream().filter(e -> e.getValue().equals(id)).map(Map.Entry::getKey).reduce((x, y) -> y).orElse(null);
    }

    /** The code of the last passwordless e-mail sent for [otpToken] (what the e-mail would carry), or null. */
    public String otpCode(String otpToken) {
        String[] sent = otpCodes.get(otpToken);
        return sent == null ? null : sent[1];
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (u.get("email").getAsString().equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    /** The signed-in consumer's wallet (users.json), or 401 signed out and 404 without one. */
    private Object withWallet(Call call, java.util.function.Function<JsonObject, Object> reply) {
        JsonObject user = call.userId() == null ? null : userById(call.userId());
        if (user == null) return new Reply(401, error("unauthorized", "sign in first"));
        if (!user.has("wallet")) return new Reply(404, error("not_found", "no wallet account"));
        return reply.apply(user.getAsJsonObject("wallet"));
    }

    private JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsString().equals(id)) return u;
        }
        return null;
    }

    /** A new account (create account): its login from then on; 409 for an address already registered. */
    private Object createAccount(Call call) {
        JsonObject body = call.json();
        String email = string(body, "emailAddress", "");
        String password = string(body, "password", "");
        if (email.isEmpty() || password.isEmpty()) return new Reply(400, error("invalid_details", "e-mail address and password required"));
        synchronized (users) {
            if (userByEmail(email) != null) return new Reply(409, error("account_exists", "an account with this e-mail address exists"));
            JsonObject user = obj("id", String.valueOf(1001 + users.size()), "email", email, "password", password,
                    "firstName", string(body, "firstName", ""), "lastName", string(body, "lastName", ""));
            users.add(user);
            return new Reply(201, obj("id", user.get("id").getAsString()));
        }
    }

    /** The signed-in account deleted (delete account): it signs in no more. */
    private Object deleteAccount(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        users.removeIf(u -> u.get("id").getAsString().equals(call.userId()));
        return new Reply(204, null);
    }

    private Object requestPasswordReset(Call call) {
        JsonObject user = userByEmail(string(call.json(), "EmailAddress", ""));
        if (user == null) return new Reply(404, error("account_not_found", "no account with this e-mail address"));
        passwordResets.values().removeIf(id -> id.equals(user.get("id").getAsString()));
        passwordResets.put(UUID.randomUUID().toString(), user.get("id").getAsString());
        return new Reply(202, new JsonObject());
    }

    private Object passwordResetOwner(Call call) {
        String id = passwordResets.get(call.group(2));
        if (id == null) return new Reply(404, error("reset_token_not_found", "unknown or expired reset link"));
        return obj("email", userById(id).get("email").getAsString(), "globalUserId", id);
    }

    private Object resetPassword(Call call) {
        String id = passwordResets.remove(call.group(2));
        if (id == null) return new Reply(404, error("reset_token_not_found", "unknown or expired reset link"));
        String password = string(call.json(), "Password", "");
        if (password.isEmpty()) return new Reply(400, error("invalid_password", "no password"));
        synchronized (users) {
            userById(id).addProperty("password", password);
        }
        return new Reply(202, new JsonObject());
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
            if (!cuisine.isEmpty() && cuisines(r).stream().noneMatch(c -> c.get("uniqueName").getAsString().equals(cuisine))) continue;
            found.add(r);
        }
        found.sort(switch (call.param("sort", "rating")) {
            case "name" -> Comparator.comparing((JsonObject r) -> r.get("name").getAsString());
            case "eta" -> Comparator.comparingInt((JsonObject r) -> r.get("etaMinutes").getAsInt());
            case "minimumOrder" -> Comparator.comparingInt((JsonObject r) -> r.get("minimumOrderValue").getAsInt());
            default -> Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed();
        });
        JsonArray list = new JsonArray();
        JsonObject fees = new JsonObject();
        JsonObject filters = new JsonObject();
        for (JsonObject r : found) {
            String id = r.get("id").getAsString();
            list.add(apiRestaurant(r, list.size()));
            int fee = collection ? 0 : r.get("deliveryFee").getAsInt();
            int freeFrom = collection ? 0 : r.get("freeDeliveryFrom").getAsInt();
            List<JsonObject> bands = new ArrayList<>(List.of(obj("threshold", 0, "amount", fee)));
            if (freeFrom > 0) bands.add(obj("threshold", freeFrom, "amount", 0));
            fees.add(id, obj("minimumOrderValue", collection ? 0 : r.get("minimumOrderValue").getAsInt(), "bands", bands));
            for (JsonObject c : cuisines(r)) {
                String key = c.get("uniqueName").getAsString();
                if (!filters.has(key)) {
                    filters.add(key, obj("displayName", c.get("name"), "imageName", key, "trackingType", "cuisine",
                            "group", "cuisines", "restaurantIds", new JsonArray()));
                }
                filters.getAsJsonObject(key).getAsJsonArray("restaurantIds").add(id);
            }
        }
        // refine filters from the data (new restaurants, rated 4.5 or more), each its own group, over the
        // restaurants found; the app narrows the list itself by the selected filters' restaurant ids.
        List<String> refine = new ArrayList<>();
        for (String[] f : new String[][] {{"new", "New"}, {"top_rated", "Rated 4.5+"}}) {
            JsonArray ids = new JsonArray();
            for (JsonObject r : found) {
                if (f[0].equals("new") ? r.get("isNew").getAsBoolean() : r.get("rating").getAsDouble() >= 4.5) ids.add(r.get("id"));
            }
            filters.add(f[0], obj("displayName", f[1], "imageName", f[0], "trackingType", "refinement", "restaurantIds", ids));
            refine.add(f[0]);
        }
        // One vertical listing the found restaurants in their order; its applicable filters are the cuisines found.
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : found) items.add(obj("type", "Restaurant", "id", r.get("id")));
        // a carousel (enriched list) of the found restaurants by delivery time, before the list; its "see all" opens explore-all
        List<JsonObject> fastest = found.stream().sorted(Comparator.comparingInt((JsonObject r) -> r.get("etaMinutes").getAsInt()))
                .map(r -> obj("type", "Restaurant", "id", r.get("id"))).toList();
        JsonObject vertical = obj("type", "Vertical", "id", "restaurants", "title", "Restaurants",
                "applicableFilters", new ArrayList<>(filters.keySet()),
                "contents", List.of(obj("type", "EnrichedList", "id", "fastest", "title", "Fastest delivery", "contents", fastest),
                        obj("type", "List", "id", "restaurants-list", "contents", items)));
        JsonObject location = call.param("latitude", "").isEmpty() ? null
                : obj("coordinates", List.of(Double.parseDouble(call.param("longitude", "0")), Double.parseDouble(call.param("latitude", "0"))));
        JsonObject metaData = obj("resultCount", found.size(), "tagDetails", List.of());
        if (location != null) metaData.add("location", location);
        return obj("metaData", metaData, "restaurants", list,
                "deliveryFees", obj("fees", fees), "promotedPlacement", new JsonObject(), "filters", filters,
                "defaultLayout", obj("refineFilters", refine, "verticals", List.of(vertical)),
                "enrichedLists", new JsonObject());
    }

    // ---- text (dish) search: query matches a restaurant's name or cuisine (all its dishes come back) or dish names

    private Object dishSearch(Call call) {
        String text = call.param("query", "").toLowerCase(Locale.ROOT).trim();
        int limit = Integer.parseInt(call.param("limit", "300"));
        JsonArray list = new JsonArray();
        for (JsonObject r : restaurants) {
            if (text.isEmpty() || list.size() >= limit) break;
            boolean whole = r.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)
                    || cuisines(r).stream().anyMatch(c -> c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text));
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement c : r.getAsJsonArray("menu")) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    if (whole || item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                        products.add(obj("productId", item.get("id"), "fullName", item.get("name"),
                                "price", obj("amount", Math.round(item.get("price").getAsDouble() * 100))));
                    }
                }
            }
            if (whole || !products.isEmpty()) list.add(obj("restaurantId", r.get("id"), "isPromoted", false, "products", products));
        }
        return obj("restaurants", list);
    }

    // ---- search suggestions: restaurant names (with the partner id), cuisines and dish names
    // containing the typed text, each once, classified as the app reads them (Restaurant/Cuisine/Dish)

    private Object suggestions(Call call) {
        String text = call.param("query", "").toLowerCase(Locale.ROOT).trim();
        Map<String, JsonObject> terms = new LinkedHashMap<>();
        for (JsonObject r : restaurants) {
            if (text.isEmpty()) break;
            String name = r.get("name").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(text)) {
                terms.putIfAbsent("Restaurant:" + name, obj("term", name, "classification", "Restaurant", "partnerId", r.get("id").getAsString()));
            }
            for (JsonObject c : cuisines(r)) {
                String cuisine = c.get("name").getAsString();
                if (cuisine.toLowerCase(Locale.ROOT).contains(text)) {
                    terms.putIfAbsent("Cuisine:" + cuisine, obj("term", cuisine, "classification", "Cuisine", "partnerId", null));
                }
            }
            for (JsonElement c : r.getAsJsonArray("menu")) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    String dish = i.getAsJsonObject().get("name").getAsString();
                    if (dish.toLowerCase(Locale.ROOT).contains(text)) {
                        terms.putIfAbsent("Dish:" + dish, obj("term", dish, "classification", "Dish", "partnerId", null));
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        terms.values().forEach(list::add);
        return obj("terms", list);
    }

    private static List<JsonObject> cuisines(JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        r.getAsJsonArray("cuisines").forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    private static JsonObject apiRestaurant(JsonObject r, int rank) {
        JsonObject address = obj("city", r.get("city"), "firstLine", r.get("street"), "postalCode", r.get("postalCode"),
                "coordinates", obj("coordinates", List.of(r.get("lon"), r.get("lat"))));
        return obj("id", r.get("id"), "name", r.get("name"), "uniqueName", r.get("seoName"), "address", address,
                "rating", obj("count", r.get("ratingCount"), "starRating", r.get("rating")), "isNew", r.get("isNew"),
                "defaultDisplayRank", rank, "isPremier", false, "logoUrl", "", "partnerHeaderInfo", obj("headerImages", List.of()),
                "deals", List.of(), "tags", List.of(),
                "cuisines", r.get("cuisines"),
                "availability", obj("delivery", status(r.get("delivery").getAsBoolean(), r.get("etaMinutes").getAsInt()),
                        "collection", status(r.get("pickup").getAsBoolean(), r.get("etaMinutes").getAsInt())));
    }

    private static JsonObject status(boolean open, int etaMinutes) {
        return obj("isOpen", open, "isPreorder", open, "isOffline", false, "eta", obj("approximate", etaMinutes));
    }

    // ---- menus: <seoName>_<country>_manifest.json and its items_<seoName>.json

    private Object manifest(Call call) {
        JsonObject r = restaurantBySeo(URLDecoder.decode(call.group(1), StandardCharsets.UTF_8));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(1)));
        List<JsonObject> cuisineTypes = cuisines(r).stream().map(c -> obj("Name", c.get("name"), "SeoName", c.get("uniqueName"))).toList();
        JsonObject info = obj("Name", r.get("name"), "SeoName", r.get("seoName"), "TimeZone", "Europe/Warsaw", "CuisineTypes", cuisineTypes,
                "PaymentOptions", List.of(), "NewUntilDate", "2000-01-01T00:00:00Z", "IsOffline", false, "IsHalal", false,
                "IsCertifiedPharmacy", false, "HideOfflineItems", false);
        // the restaurant info screen reads the same document: address, store front and opening times
        info.add("Location", obj("Address", r.get("street"), "PostCode", r.get("postalCode"), "City", r.get("city"), "Latitude", r.get("lat"), "Longitude", r.get("lon")));
        info.addProperty("StoreFrontType", string(r, "storeFrontType", "Restaurant"));
        info.add("OpeningTimes", GSON.toJsonTree(openingTimes(r)));
        // the menu picks its menu by these names (lower case) and the schedule open now or next
        List<String> serviceTypes = new ArrayList<>();
        if (r.get("delivery").getAsBoolean()) serviceTypes.add("delivery");
        if (r.get("pickup").getAsBoolean()) serviceTypes.add("collection");
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonElement> itemIds = new ArrayList<>();
            List<String> names = new ArrayList<>();
            c.getAsJsonArray("items").forEach(i -> { itemIds.add(i.getAsJsonObject().get("id")); names.add(i.getAsJsonObject().get("name").getAsString()); });
            // the category's preview line (its items' names), as the menu's category reads it
            categories.add(obj("Id", c.get("id"), "Name", c.get("name"), "Description", "", "Preview", String.join(", ", names), "ItemIds", itemIds));
        }
        JsonObject menu = obj("MenuGroupId", menuGroupId(r), "Name", "Menu", "Description", "", "ServiceTypes", serviceTypes, "Schedules", menuSchedules(r),
                "Categories", categories, "HasManyCategoryImages", false, "HasManyProductImages", false);
        String seo = r.get("seoName").getAsString();
        return obj("MenuVersion", "1", "RestaurantId", r.get("id"), "CountryCode", call.group(2), "RestaurantInfo", info,
                "Menus", List.of(menu), "Language", "en", "ItemsUrl", "items_" + seo + ".json", "ItemDetailsUrl", "details_" + seo + ".json");
    }

    /** the menu's schedule: each day of the week its hours, or no times on a closed day. */
    private static List<JsonObject> menuSchedules(JsonObject r) {
        JsonObject hours = r.getAsJsonObject("hours");
        List<String> closed = new ArrayList<>();
        hours.getAsJsonArray("closed").forEach(d -> closed.add(d.getAsString()));
        List<JsonObject> days = new ArrayList<>();
        for (String day : List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")) {
            days.add(obj("DayOfWeek", day, "Times", closed.contains(day) ? List.of()
                    : List.of(obj("FromLocalTime", hours.get("open"), "ToLocalTime", hours.get("close"))), "BaseWorkingTimeMinutes", 30));
        }
        return days;
    }

    /** Per service type the restaurant offers, every day of the week: its hours, or no times on a closed day. */
    private static List<JsonObject> openingTimes(JsonObject r) {
        JsonObject hours = r.getAsJsonObject("hours");
        List<String> closed = new ArrayList<>();
        hours.getAsJsonArray("closed").forEach(d -> closed.add(d.getAsString()));
        List<JsonObject> days = new ArrayList<>();
        for (String day : List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")) {
            days.add(obj("Day", day, "Times", closed.contains(day) ? List.of() : List.of(obj("Start", hours.get("open"), "End", hours.get("close")))));
        }
        List<JsonObject> list = new ArrayList<>();
        if (r.get("delivery").getAsBoolean()) list.add(obj("ServiceType", "delivery", "TimesPerDay", days));
        if (r.get("pickup").getAsBoolean()) list.add(obj("ServiceType", "collection", "TimesPerDay", days));
        return list;
    }

    /** hygiene/api/{country}/restaurants/{id}: the restaurant's last food hygiene inspection. */
    private Object hygiene(Call call) {
        JsonObject r = restaurantById(call.group(2));
        if (r == null || !r.has("hygiene")) return new Reply(404, error("not_found", "no hygiene rating for " + call.group(2)));
        JsonObject h = r.getAsJsonObject("hygiene");
        String badge = url() + "hygiene/badges/" + h.get("score").getAsInt() + ".png";
        return obj("ratingDate", h.get("ratingDate"), "rating", h.get("rating"), "description", h.get("description"),
                "imageUrl", badge, "moreInfoUrl", url() + "hygiene/establishments/" + r.get("id").getAsString(),
                "newRegistrationCount", String.valueOf(newRegistrations(h)));
    }

    /** the menu's dynamic part: no variations, modifiers or items offline, no tags, the restaurant's rating
     *  (average stars out of five and count) and its delivery fees (minimum order, bands). */
    private Object menuDynamic(Call call) {
        JsonObject r = restaurantById(call.group(2));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(2)));
        return obj("OfflineVariationIds", List.of(), "OfflineModifierIds", List.of(), "TempOffline", List.of(), "TagDetails", List.of(),
                "DeliveryAdjustment", obj("IsBusy", false), "ReorderVariations", obj("Data", List.of()),
                "RestaurantRating", obj("RatingAverageStars", r.get("rating"), "RatingCount", r.get("ratingCount")),
                "DeliveryFees", obj("MinimumOrderValue", r.get("minimumOrderValue"), "Bands", menuFeeBands(r), "MovExceedsDeliveryBenefitMov", false));
    }

    /** The delivery fee bands (minor units), as the restaurant list gives them: its fee from 0, free from freeDeliveryFrom. */
    private static List<JsonObject> menuFeeBands(JsonObject r) {
        int freeFrom = r.get("freeDeliveryFrom").getAsInt();
        List<JsonObject> bands = new ArrayList<>(List.of(obj("MinimumAmount", 0, "Fee", r.get("deliveryFee").getAsInt())));
        if (freeFrom > 0) bands.add(obj("MinimumAmount", freeFrom, "Fee", 0));
        return bands;
    }

    private Object menuSearch(Call call) {
        JsonObject r = restaurantById(call.group(2));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(2)));
        String term = call.param("searchTerm", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject p = i.getAsJsonObject();
                String text = (p.get("name").getAsString() + " " + (p.has("description") ? p.get("description").getAsString() : "")).toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && text.contains(term)) products.add(obj("id", p.get("id").getAsString()));
            }
        }
        return obj("products", products);
    }

    /** restaurants/{country}/{id}/reviews?after=&limit=: the restaurant's reviews from "after" (a position; empty = the
     *  first), at most limit (default 20); "after" of the answer is the next page's cursor, null on the last page. */
    private Object reviews(Call call) {
        JsonObject r = restaurantById(call.group(2));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(2)));
        JsonArray all = r.has("reviews") ? r.getAsJsonArray("reviews") : new JsonArray();
        int from;
        int limit;
        try {
            String after = call.param("after", "");
            from = after.isEmpty() ? 0 : Integer.parseInt(after);
            limit = Integer.parseInt(call.param("limit", "20"));
        } catch (NumberFormatException e) {
            return new Reply(400, error("bad_request", "after and limit must be numbers"));
        }
        if (from < 0 || limit < 1) return new Reply(400, error("bad_request", "after and limit out of range"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) page.add(all.get(i));
        int next = from + page.size();
        return obj("reviews", page, "after", next < all.size() ? String.valueOf(next) : null);
    }

    /** A business registered but not yet inspected, or inspected but not yet published, counts as one new registration. */
    private static int newRegistrations(JsonObject hygiene) {
        String rating = hygiene.get("rating").getAsString();
        return rating.equals("Awaiting Inspection") || rating.equals("Awaiting Publication") ? 1 : 0;
    }

    private Object items(Call call) {
        JsonObject r = restaurantBySeo(call.group(1));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(1)));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject p = i.getAsJsonObject();
                JsonObject variation = obj("Id", p.get("id"), "Type", "NoVariation", "BasePrice", p.get("price"), "MenuGroupIds", List.of(menuGroupId(r)),
                        "ModifierGroupsIds", array(p, "options").asList().stream().map(o -> o.getAsJsonObject().get("id")).toList());
                items.add(obj("Id", p.get("id"), "Type", "menuitem", "Name", p.get("name"), "Description", p.get("description"),
                        "Labels", List.of(), "Variations", List.of(variation), "HasVariablePrice", false));
            }
        }
        return obj("Items", items);
    }

    /** the menu's item details: each option of an item is a modifier group, each of its choices a modifier set. */
    private Object itemDetails(Call call) {
        JsonObject r = restaurantBySeo(call.group(1));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(1)));
        List<JsonObject> groups = new ArrayList<>();
        List<JsonObject> sets = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement g : array(i.getAsJsonObject(), "options")) {
                    JsonObject o = g.getAsJsonObject();
                    List<JsonElement> ids = new ArrayList<>();
                    for (JsonElement c : o.getAsJsonArray("choices")) {
                        JsonObject m = c.getAsJsonObject();
                        ids.add(m.get("id"));
                        sets.add(obj("Id", m.get("id"), "Modifier", obj("Id", m.get("id"), "Name", m.get("name"), "AdditionPrice", m.get("price"),
                                "MinChoices", 0, "MaxChoices", 1)));
                    }
                    groups.add(obj("Id", o.get("id"), "Name", o.get("name"), "MinChoices", o.get("min"), "MaxChoices", o.get("max"), "Modifiers", ids));
                }
            }
        }
        return obj("DealGroups", List.of(), "ModifierGroups", groups, "ModifierSets", sets);
    }

    /** A line's unit price in minor units: the product's price and the added prices of its chosen modifiers. */
    private static long unitPrice(JsonObject product, String[] line) {
        List<String> chosen = line.length > 3 && !line[3].isEmpty() ? List.of(line[3].split(",")) : List.of();
        return Math.round((product.get("price").getAsDouble() + chosen.stream().mapToDouble(m -> choicePrice(product, m)).sum()) * 100);
    }

    /** The added price of a chosen modifier of the product (0 if the product has no such choice). */
    private static double choicePrice(JsonObject product, String modifierId) {
        for (JsonElement g : array(product, "options")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("choices")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(modifierId)) return c.getAsJsonObject().get("price").getAsDouble();
            }
        }
        return 0;
    }

    /** a basket line's options with the choices made (name, quantity one, added price). */
    private static List<JsonObject> lineModifierGroups(JsonObject product, List<String> chosen) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : array(product, "options")) {
            JsonObject o = g.getAsJsonObject();
            List<JsonObject> modifiers = new ArrayList<>();
            for (JsonElement c : o.getAsJsonArray("choices")) {
                JsonObject m = c.getAsJsonObject();
                if (chosen.contains(m.get("id").getAsString())) modifiers.add(obj("ModifierId", m.get("id"), "Name", m.get("name"), "Quantity", 1, "Price", m.get("price")));
            }
            if (!modifiers.isEmpty()) groups.add(obj("ModifierGroupId", o.get("id"), "Name", o.get("name"), "MinChoices", o.get("min"), "Modifiers", modifiers));
        }
        return groups;
    }

    static String menuGroupId(JsonObject r) { return "mg-" + r.get("id").getAsString(); }

    private JsonObject restaurantBySeo(String seoName) {
        return Stream.concat(restaurants.stream(), groceries.stream()).filter(r -> r.get("seoName").getAsString().equalsIgnoreCase(seoName)).findFirst().orElse(null);
    }

    private JsonObject restaurantById(String id) {
        return Stream.concat(restaurants.stream(), groceries.stream()).filter(r -> r.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static JsonObject product(JsonObject restaurant, String productId) {
        for (JsonElement e : restaurant.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(productId)) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** the item selector's carousel: the other items of the product's own menu category. */
    private Object productRecommendations(Call call) {
        JsonObject r = restaurantById(call.group(2));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + call.group(2)));
        String productId = call.group(3);
        List<JsonObject> collections = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            JsonObject category = e.getAsJsonObject();
            if (!category.get("id").getAsString().equals(categoryOf(r, productId))) continue;
            List<JsonObject> recommendations = new ArrayList<>();
            for (JsonElement i : category.getAsJsonArray("items")) {
                String id = i.getAsJsonObject().get("id").getAsString();
                if (!id.equals(productId)) recommendations.add(obj("productId", id, "productType", "menuitem"));
            }
            if (!recommendations.isEmpty()) collections.add(obj("id", "similar-" + category.get("id").getAsString(),
                    "title", "More from " + category.get("name").getAsString(), "recommendations", recommendations));
        }
        return obj("productCollections", collections);
    }

    /** the basket's cross-sell: the restaurant's menu items that the basket ("productids") does not hold yet. */
    private Object crossSell(Call call) {
        JsonObject body = call.json();
        JsonObject r = restaurantById(string(body, "restaurantId", ""));
        if (r == null) return new Reply(404, error("not_found", "no restaurant " + string(body, "restaurantId", "")));
        List<JsonElement> inBasket = array(body, "productids").asList();
        List<JsonObject> recommendations = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject p = i.getAsJsonObject();
                if (inBasket.contains(p.get("id"))) continue;
                recommendations.add(obj("productId", p.get("id"), "imageUrl", null, "basePrice", p.get("price"), "isComplex", p.has("options"),
                        "parentItemId", p.get("id"), "variationType", "NoVariation", "isPromoted", false, "auctionId", null));
            }
        }
        return obj("restaurantId", r.get("id").getAsInt(), "recommendations", recommendations, "titleText", "Add to your order", "bannerTitleText", null);
    }

    private static String categoryOf(JsonObject restaurant, String productId) {
        for (JsonElement e : restaurant.getAsJsonArray("menu")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(productId)) return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return "";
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
        if (string(body, "BasketMode", "None").equals("Group")) basket.groupStatus = "Open"; // a basket created as a group basket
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
                JsonElement q = u.get("Quantity"); // a number, or {"Old", "New"} as the app's update sends it
                int quantity = q.isJsonObject() ? q.getAsJsonObject().get("New").getAsInt() : q.getAsInt();
                basket.lines.removeIf(l -> l[0].equals(lineId) && quantity <= 0);
                basket.lines.stream().filter(l -> l[0].equals(lineId)).forEach(l -> l[2] = String.valueOf(quantity));
                if (u.has("ClientRowId")) basket.lineNotes.put(lineId, u.get("ClientRowId").getAsString()); // the app's update sends the line's label, its note
            }
            return basketJson(basket);
        });
    }

    // ---- json-patch of a basket: the service type, the substitution preferences (basket, product lines), the group
    // mode and the group's status (a Deleted group basket is gone afterwards)
    private static final Pattern PRODUCT_SUBSTITUTION = Pattern.compile("^/NorsaRix/Products/(\\d+)/Substitution$");

    /** Body: [{"op": "Replace", "path": "/ServiceType" | "/SubstitutionPreference" | "/NorsaRix/Products/{index}/Substitution"
     *  | "/BasketMode" (Group) | "/GroupSummary/Status" (Open/Locked/Deleted, group baskets only), "value"}]. */
    private Object patchBasket(Call call) {
        JsonArray patches = JsonParser.parseString(call.body()).getAsJsonArray();
        return withBasket(call, basket -> {
            for (JsonElement e : patches) { // all or nothing: check every patch first
                JsonObject patch = e.getAsJsonObject();
                String op = string(patch, "op", ""), path = string(patch, "path", "");
                Matcher m = PRODUCT_SUBSTITUTION.matcher(path);
                boolean known = path.equals("/ServiceType") || path.equals("/SubstitutionPreference")
                        || (m.find() && Integer.parseInt(m.group(1)) < basket.lines.size())
                        || (path.equals("/BasketMode") && string(patch, "value", "").equals("Group"))
                        || (path.equals("/GroupSummary/Status") && basket.groupStatus != null)
                        || path.equals("/UseWeldeTorDiscount");
                if (!op.equalsIgnoreCase("replace") || !known) return new Reply(400, error("unsupported_patch", op + " " + path));
            }
            for (JsonElement e : patches) {
                JsonObject patch = e.getAsJsonObject();
                String path = string(patch, "path", "");
                Matcher m = PRODUCT_SUBSTITUTION.matcher(path);
                if (path.equals("/ServiceType")) basket.serviceType = patch.get("value").getAsString();
                else if (path.equals("/BasketMode") && basket.groupStatus == null) basket.groupStatus = "Open";
                else if (path.equals("/GroupSummary/Status")) basket.groupStatus = patch.get("value").getAsString();
                else if (path.equals("/SubstitutionPreference")) basket.substitutionPreference = patch.get("value").getAsString();
                else if (path.equals("/UseWeldeTorDiscount")) basket.useWeldeTorDiscount = patch.get("value").getAsBoolean();
                else if (m.find()) {
                    String lineId = basket.lines.get(Integer.parseInt(m.group(1)))[0];
                    basket.lineSubstitutions.put(lineId, patch.getAsJsonObject("value").get("Preference").getAsString());
                }
            }
            if ("Deleted".equals(basket.groupStatus)) baskets.remove(basket.id);
            return basketJson(basket);
        });
    }

    /** Body: [{"op": "Replace", "path": "/Status" (Ordering/Ready) | "/BalanceShare/OptedIn" ("true"/"false") | "/BalanceShare/Reference", "value"}];
     *  only in a group basket, whose one participant is its owner. */
    private Object patchParticipant(Call call) {
        JsonArray patches = JsonParser.parseString(call.body()).getAsJsonArray();
        return withBasket(call, basket -> {
            if (basket.groupStatus == null) return new Reply(400, error("not_a_group_basket", "no participants in " + basket.id));
            for (JsonElement e : patches) {
                JsonObject patch = e.getAsJsonObject();
                String op = string(patch, "op", ""), path = string(patch, "path", "");
                if (!op.equalsIgnoreCase("replace") || !List.of("/Status", "/BalanceShare/OptedIn", "/BalanceShare/Reference").contains(path)) {
                    return new Reply(400, error("unsupported_patch", op + " " + path));
                }
            }
            for (JsonElement e : patches) {
                JsonObject patch = e.getAsJsonObject();
                String path = string(patch, "path", ""), value = string(patch, "value", "");
                if (path.equals("/Status") && basket.joiners.containsKey(call.userId())) { basket.joiners.put(call.userId(), value); continue; }
                if (path.equals("/Status")) { basket.participantStatus = value; continue; }
                if (basket.balanceShare == null) basket.balanceShare = obj("OptedIn", false, "Reference", null);
                if (path.equals("/BalanceShare/OptedIn")) basket.balanceShare.addProperty("OptedIn", Boolean.parseBoolean(value));
                else basket.balanceShare.addProperty("Reference", value);
            }
            return basketJson(basket, call.userId());
        });
    }

    /** A signed-in user joins an open group basket (again: no change) and gets it as its participant sees it. */
    private Object joinGroupBasket(Call call) {
        Basket basket = baskets.get(call.group(1));
        if (basket == null || basket.groupStatus == null) return new Reply(404, error("basket_not_found", "no group basket " + call.group(1)));
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in to join a group order"));
        synchronized (basket) {
            if (!"Open".equals(basket.groupStatus)) return new Reply(409, error("group_not_open", "the group order is " + basket.groupStatus));
            if (!call.userId().equals(basket.owner)) basket.joiners.putIfAbsent(call.userId(), "Ordering");
            return basketJson(basket, call.userId());
        }
    }

    private void add(Basket basket, JsonObject p) {
        String productId = p.get("ProductId").getAsString();
        JsonObject product = product(basket.restaurant, productId);
        if (product == null) throw new IllegalArgumentException("unknown product " + productId);
        // the chosen modifiers of each option; an option needs at least its minimum of choices
        List<String> chosen = new ArrayList<>();
        for (JsonElement g : array(p, "ModifierGroups")) {
            array(g.getAsJsonObject(), "Modifiers").forEach(m -> chosen.add(m.getAsJsonObject().get("ModifierId").getAsString()));
        }
        for (JsonElement g : array(product, "options")) {
            JsonObject o = g.getAsJsonObject();
            long n = o.getAsJsonArray("choices").asList().stream().filter(c -> chosen.contains(c.getAsJsonObject().get("id").getAsString())).count();
            if (n < o.get("min").getAsInt()) throw new IllegalArgumentException("choose " + o.get("name").getAsString() + " for " + productId);
        }
        int quantity = p.has("Quantity") ? p.get("Quantity").getAsInt() : 1;
        if (quantity <= 0) return;
        String lineId = String.valueOf(lineIds.getAndIncrement());
        basket.lines.add(new String[] {lineId, productId, String.valueOf(quantity), String.join(",", chosen)});
        if (p.has("CustomerNotes") && !p.get("CustomerNotes").isJsonNull()) basket.lineNotes.put(lineId, p.get("CustomerNotes").getAsString());
    }

    private interface BasketWork { Object apply(Basket basket); }

    private Object withBasket(Call call, BasketWork work) {
        Basket basket = baskets.get(call.group(1));
        if (basket == null || (basket.owner != null && !basket.owner.equals(call.userId()) && !basket.joiners.containsKey(call.userId()))) {
            return new Reply(404, error("basket_not_found", "no basket " + call.group(1)));
        }
        synchronized (basket) {
            return work.apply(basket);
        }
    }

    /** one page of the user's active baskets of a mode (None = single, Group), with the counts of both modes;
     *  each entry is the basket plus its Id, ItemCount and Restaurant (restaurantId, seoName, name, logoUrl). One page only. */
    private Object basketsOf(String userId, String basketMode) {
        JsonArray list = new JsonArray();
        int single = 0, group = 0;
        for (Basket b : baskets.values()) {
            if (b.owner == null || !b.owner.equals(userId)) continue;
            if (b.groupStatus == null) single++; else group++;
            if ((b.groupStatus == null) != basketMode.equalsIgnoreCase("None")) continue;
            JsonObject entry = basketJson(b);
            entry.addProperty("Id", b.id);
            entry.addProperty("ItemCount", b.lines.stream().mapToInt(l -> Integer.parseInt(l[2])).sum());
            entry.add("Restaurant", obj("restaurantId", b.restaurant.get("id").getAsString(), "seoName", b.restaurant.get("seoName").getAsString(),
                    "name", b.restaurant.get("name").getAsString(), "logoUrl", null));
            list.add(entry);
        }
        return obj("ActiveBaskets", list, "Counts", obj("Total", single + group, "TotalIsCapped", false, "Single", single,
                "SingleIsCapped", false, "Group", group, "GroupIsCapped", false), "PaginationToken", null);
    }

    /** The Basket answer (BasketId ... NorsaRix items); Totals carries the sums the app's Basket class does not read. */
    private JsonObject basketJson(Basket b) { return basketJson(b, b.owner); }

    /** a group basket as the viewer sees it: its initiator sees every participant, a participant only itself. */
    private JsonObject basketJson(Basket b, String viewer) {
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> products = new ArrayList<>(); // the same lines as the basket API's Products
        long subtotal = 0; // minor units
        for (String[] line : b.lines) {
            JsonObject p = product(b.restaurant, line[1]);
            int quantity = Integer.parseInt(line[2]);
            List<String> chosen = line.length > 3 && !line[3].isEmpty() ? List.of(line[3].split(",")) : List.of();
            long unit = Math.round((p.get("price").getAsDouble() + chosen.stream().mapToDouble(m -> choicePrice(p, m)).sum()) * 100);
            subtotal += unit * quantity;
            items.add(obj("id", line[0], "name", p.get("name"), "synonym", "", "quantity", quantity, "price", unit * quantity / 100.0,
                    "unitPrice", unit / 100.0, "accessories", List.of(), "items", List.of(), "participantId", null, "customerNotes", b.lineNotes.get(line[0])));
            products.add(obj("BasketProductIds", List.of(line[0]), "ProductId", line[1], "Name", p.get("name"), "Quantity", quantity,
                    "TotalPrice", unit * quantity / 100.0, "CategoryId", categoryOf(b.restaurant, line[1]), "ModifierGroups", lineModifierGroups(p, chosen),
                    "RemovedIngredients", List.of(), "Restrictions", List.of(), "CustomerNotes", b.lineNotes.get(line[0]),
                    "Substitution", obj("Preference", b.lineSubstitutions.getOrDefault(line[0], "none")))); // the line's preference
        }
        boolean delivery = b.serviceType.equalsIgnoreCase("delivery");
        int freeFrom = b.restaurant.get("freeDeliveryFrom").getAsInt();
        long fee = !delivery || b.lines.isEmpty() || (freeFrom > 0 && subtotal >= freeFrom) ? 0 : b.restaurant.get("deliveryFee").getAsInt();
        long minimum = delivery ? b.restaurant.get("minimumOrderValue").getAsInt() : 0;
        JsonObject totals = obj("SubTotal", subtotal / 100.0, "DeliveryFee", fee / 100.0, "Total", (subtotal + fee) / 100.0,
                "MinimumOrderValue", minimum / 100.0, "AmountToMinimumOrder", Math.max(0, minimum - subtotal) / 100.0);
        return obj("BasketId", b.id, "Currency", CURRENCY, "SubstitutionPreference", b.substitutionPreference, "CreateDate", b.created, "RestaurantSeoName", b.restaurant.get("seoName"),
                "RestaurantId", b.restaurant.get("id").getAsLong(), "MenuGroupId", b.menuGroupId, "ServiceType", b.serviceType,
                "Fulfilment", obj("ServiceType", delivery ? "Delivery" : "Collection", "IsAsap", true), // the active-basket list's fulfilment
                "NorsaRix", obj("items", items, "unavailableItems", List.of(), "Products", products, "Deals", List.of(),
                        "Adjustments", List.of(), "CategoryOffers", List.of(), "RestaurantOffers", List.of(), "DeliveryCharge", fee / 100.0,
                        "UseWeldeTorDiscount", b.useWeldeTorDiscount,
                        "BasketTotals", obj("SubTotal", subtotal / 100.0, "Total", (subtotal + fee) / 100.0),
                        "Prompts", obj("SpendMore", subtotal < minimum ? obj("ToSpend", (minimum - subtotal) / 100.0) : null,
                                "Offers", List.of(), "InvalidProducts", List.of(), "OfflineProducts", List.of(), "RequiresOther", false,
                                "RefreshMenu", false, "Restrictions", List.of(), "ItemDiscounts", List.of())), "IsOrderable", !b.lines.isEmpty() && subtotal >= minimum,
                "SupportsItemLevelNotes", false, "Totals", totals,
                // a group basket's mode and summary; its one participant is the owner, who started it
                "BasketMode", b.groupStatus == null ? "None" : "Group",
                "GroupSummary", b.groupStatus == null ? null : obj("GroupSummaryId", b.id, "GroupName", "", "Url", url() + "group-order/" + b.restaurant.get("seoName").getAsString() + "/" + b.id, "Status", b.groupStatus,
                        "Participants", participants(b, viewer, subtotal)));
    }

    /** the owner as Initiator (with their items' subtotal and balance-share choice), each joiner as Participant. */
    private List<JsonObject> participants(Basket b, String viewer, long subtotal) {
        List<JsonObject> list = new ArrayList<>();
        boolean joiner = viewer != null && b.joiners.containsKey(viewer);
        if (!joiner) {
            list.add(obj("ParticipantId", b.owner == null ? "anonymous" : b.owner, "Name", "", "Role", "Initiator",
                    "BasketTotals", obj("SubTotal", subtotal / 100.0, "AdjustmentsTotal", 0, "Total", subtotal / 100.0),
                    "BalanceShare", b.balanceShare == null ? null : obj("IsAvailable", true, "Balance", 0, "OptedIn", b.balanceShare.get("OptedIn"),
                            "Reference", b.balanceShare.get("Reference"), "ReferenceRequired", false),
                    "Adjustments", List.of(), "Status", b.participantStatus, "Products", List.of(), "Deals", List.of()));
        }
        b.joiners.forEach((user, status) -> {
            if (!joiner || user.equals(viewer)) {
                list.add(obj("ParticipantId", user, "Name", "", "Role", "Participant", "BasketTotals", obj("SubTotal", 0, "AdjustmentsTotal", 0, "Total", 0),
                        "BalanceShare", null, "Adjustments", List.of(), "Status", status, "Products", List.of(), "Deals", List.of()));
            }
        });
        return list;
    }

    // ---- purchases (basket API v2), one owner each like baskets; lines are {itemKey, productId, quantity}

    /** Body {setPartner{partnerId}, setFulfilmentMethod{serviceType}, setFulfilmentLocation?, addItems[{productId, quantity, ...}]}. */
    private Object createPurchase(Call call) {
        JsonObject body = call.json();
        JsonObject r = restaurantById(body.getAsJsonObject("setPartner").get("partnerId").getAsString());
        if (r == null) return new Reply(400, error("partner_not_found", "unknown partnerId"));
        String serviceType = body.has("setFulfilmentMethod") ? string(body.getAsJsonObject("setFulfilmentMethod"), "serviceType", "delivery") : "delivery";
        Basket purchase = new Basket(call.userId(), r, serviceType, menuGroupId(r));
        for (JsonElement e : array(body, "addItems")) addPurchaseItem(purchase, e.getAsJsonObject());
        purchases.put(purchase.id, purchase);
        return purchaseJson(purchase);
    }

    /** Body {addItems[], updateItems[{itemKey, quantity?}], updateItemQuantities[{itemKey, quantity}], removeItems[{itemKey}]}; quantity 0 removes. */
    private Object updatePurchase(Call call) {
        return withPurchase(call, purchase -> {
            JsonObject body = call.json();
            for (JsonElement e : array(body, "addItems")) addPurchaseItem(purchase, e.getAsJsonObject());
            List<JsonElement> updates = new ArrayList<>(array(body, "updateItems").asList());
            updates.addAll(array(body, "updateItemQuantities").asList());
            for (JsonElement e : updates) {
                JsonObject u = e.getAsJsonObject();
                if (!u.has("quantity") || u.get("quantity").isJsonNull()) continue;
                String key = u.get("itemKey").getAsString();
                int quantity = (int) u.get("quantity").getAsDouble();
                purchase.lines.removeIf(l -> l[0].equals(key) && quantity <= 0);
                purchase.lines.stream().filter(l -> l[0].equals(key)).forEach(l -> l[2] = String.valueOf(quantity));
            }
            for (JsonElement e : array(body, "removeItems")) {
                String key = e.getAsJsonObject().get("itemKey").getAsString();
                purchase.lines.removeIf(l -> l[0].equals(key));
            }
            return purchaseJson(purchase);
        });
    }

    private void addPurchaseItem(Basket purchase, JsonObject item) {
        String productId = item.get("productId").getAsString();
        if (product(purchase.restaurant, productId) == null) throw new IllegalArgumentException("unknown product " + productId);
        int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
        if (quantity > 0) purchase.lines.add(new String[] {"item-" + lineIds.getAndIncrement(), productId, String.valueOf(quantity)});
    }

    private Object withPurchase(Call call, BasketWork work) {
        Basket purchase = purchases.get(call.group(1));
        if (purchase == null || (purchase.owner != null && !purchase.owner.equals(call.userId()))) {
            return new Reply(404, error("purchase_not_found", "no purchase " + call.group(1)));
        }
        synchronized (purchase) {
            return work.apply(purchase);
        }
    }

    /** The PurchaseResponse: items as configurations + assignments, and a summary of the item lines plus the totals group
     *  (subtotal, delivery fee, amount to the minimum order, total); below the minimum a notification says so. Prices in minor units. */
    private JsonObject purchaseJson(Basket b) {
        String partnerId = b.restaurant.get("id").getAsString();
        String contributorId = b.owner == null ? "anonymous" : b.owner;
        List<JsonObject> configurations = new ArrayList<>();
        List<JsonObject> assignments = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();
        long subtotal = 0;
        for (String[] line : b.lines) {
            JsonObject p = product(b.restaurant, line[1]);
            int quantity = Integer.parseInt(line[2]);
            long total = Math.round(p.get("price").getAsDouble() * 100) * quantity;
            subtotal += total;
            configurations.add(obj("key", line[0], "productId", line[1], "partnerId", partnerId, "name", p.get("name"), "type", "product",
                    "totalQuantity", quantity, "modifierGroups", List.of(), "dealGroups", List.of()));
            assignments.add(obj("itemKey", line[0], "contributorId", contributorId, "partnerId", partnerId, "quantity", quantity,
                    "price", obj("total", total)));
            lines.add(obj("name", p.get("name"), "quantity", quantity, "options", List.of(), "price", obj("total", total),
                    "actions", obj("updateItemQuantity", obj("itemKey", line[0], "currentQuantity", quantity, "maxQuantity", 99),
                            "removeItem", obj("itemKey", line[0]))));
        }
        boolean delivery = b.serviceType.equalsIgnoreCase("delivery");
        int freeFrom = b.restaurant.get("freeDeliveryFrom").getAsInt();
        long fee = !delivery || b.lines.isEmpty() || (freeFrom > 0 && subtotal >= freeFrom) ? 0 : b.restaurant.get("deliveryFee").getAsInt();
        long minimum = delivery ? b.restaurant.get("minimumOrderValue").getAsInt() : 0;
        List<JsonObject> totals = new ArrayList<>();
        totals.add(obj("name", "Subtotal", "quantity", 1, "options", List.of(), "price", obj("total", subtotal)));
        totals.add(obj("name", "Delivery fee", "quantity", 1, "options", List.of(), "price", obj("total", fee)));
        if (subtotal < minimum) totals.add(obj("name", "Amount to minimum order", "quantity", 1, "options", List.of(), "price", obj("total", minimum - subtotal)));
        totals.add(obj("name", "Total", "quantity", 1, "options", List.of(), "price", obj("total", subtotal + fee)));
        List<JsonObject> notifications = new ArrayList<>();
        if (subtotal < minimum) {
            notifications.add(obj("type", "warning", "code", "MinimumOrderValueNotMet", "title", "Minimum order not reached",
                    "description", "Add " + (minimum - subtotal) + " more to reach the minimum order of " + minimum, "tags", List.of(),
                    "metadata", new JsonObject(), "fallback", false));
        }
        return obj("id", b.id,
                "partners", List.of(obj("id", partnerId, "name", b.restaurant.get("name"), "seoName", b.restaurant.get("seoName"))),
                "contributors", List.of(obj("id", contributorId, "name", contributorId)),
                "fulfillment", obj("method", obj("serviceType", delivery ? "delivery" : "collection")),
                "items", obj("configurations", configurations, "assignments", assignments),
                "purchaseSummary", obj("name", b.restaurant.get("name"), "groups", List.of(obj("name", b.restaurant.get("name"), "items", lines),
                        obj("name", "Summary", "items", totals))),
                "notifications", notifications, "actions", obj("addItems", obj("maxQuantity", 99)));
    }

    // ---- the checkout of a purchase or of a basket of the basket API (checkout/{tenant}/{id}), for its owner. Its
    //      purchase part is worked out from the lines like basketJson (minor units); customer details start from
    //      the user's account and change with update operations [{action, path, value}].

    private interface CheckoutWork { Object apply(Basket purchase, JsonObject details); }

    private Object withCheckout(Call call, CheckoutWork work) {
        Basket purchase = purchases.getOrDefault(call.group(2), baskets.get(call.group(2)));
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        if (purchase == null || (purchase.owner != null && !purchase.owner.equals(call.userId()))) {
            return new Reply(404, error("checkout_not_found", "no checkout " + call.group(2)));
        }
        synchronized (purchase) {
            JsonObject details = checkouts.computeIfAbsent(purchase.id, id -> {
                JsonObject user = users.stream().filter(u -> u.get("id").getAsString().equals(call.userId())).findFirst().orElse(new JsonObject());
                return obj("customer", obj("firstName", user.get("firstName"), "lastName", user.get("lastName"), "phoneNumber", null, "dateOfBirth", null),
                        "notes", null, "tipping", null);
            });
            return work.apply(purchase, details);
        }
    }

    /** Applies each operation: add/remove of /customer, /customer/FIELD (value {value}), /notes, /tipping, /fulfilment (time,
     *  location, table), /payment (the methods that pay), /voucher, /deliveryOptions, /additionalProducts; others are refused. */
    private Object updateCheckout(Call call) {
        JsonArray operations = JsonParser.parseString(call.body()).getAsJsonArray();
        return withCheckout(call, (purchase, details) -> {
            for (JsonElement e : operations) {
                JsonObject op = e.getAsJsonObject();
                String path = op.get("path").getAsString();
                boolean remove = op.get("action").getAsString().equals("remove");
                JsonElement value = op.has("value") ? op.get("value") : null;
                if (path.startsWith("/customer/")) {
                    String field = path.substring("/customer/".length());
                    details.getAsJsonObject("customer").add(field, remove || value == null || value.isJsonNull() ? null : value.getAsJsonObject().get("value"));
                } else if (List.of("/customer", "/notes", "/tipping", "/fulfilment", "/payment", "/voucher", "/deliveryOptions", "/additionalProducts").contains(path)) {
                    String key = path.substring(1);
                    if (remove || value == null || value.isJsonNull()) {
                        if (!key.equals("customer")) details.add(key, null);
                    } else if (key.equals("customer")) {
                        value.getAsJsonObject().entrySet().forEach(f -> details.getAsJsonObject("customer").add(f.getKey(), f.getValue()));
                    } else {
                        details.add(key, value);
                    }
                } else {
                    return new Reply(400, error("unsupported_path", "no update for " + path));
                }
            }
            return checkoutJson(purchase, details);
        });
    }

    private JsonObject checkoutJson(Basket b, JsonObject details) {
        List<JsonObject> products = new ArrayList<>();
        long subtotal = 0;
        long deposit = 0;
        for (String[] line : b.lines) {
            JsonObject p = product(b.restaurant, line[1]);
            int quantity = Integer.parseInt(line[2]);
            long total = unitPrice(p, line) * quantity;
            subtotal += total;
            if (p.has("deposit")) deposit += Math.round(p.get("deposit").getAsDouble() * 100) * quantity;
            products.add(obj("id", line[1], "name", p.get("name"), "quantity", quantity,
                    "price", obj("formattedAmount", String.format(Locale.ROOT, "%.2f %s", total / 100.0, CURRENCY), "amount", total),
                    "preferences", new JsonObject()));
        }
        boolean delivery = b.serviceType.equalsIgnoreCase("delivery");
        int freeFrom = b.restaurant.get("freeDeliveryFrom").getAsInt();
        long fee = !delivery || b.lines.isEmpty() || (freeFrom > 0 && subtotal >= freeFrom) ? 0 : b.restaurant.get("deliveryFee").getAsInt();
        long minimum = delivery ? b.restaurant.get("minimumOrderValue").getAsInt() : 0;
        long tip = 0;
        JsonElement tipping = details.get("tipping");
        if (tipping != null && tipping.isJsonObject() && tipping.getAsJsonObject().has("courier")) {
            JsonElement courier = tipping.getAsJsonObject().get("courier");
            for (String kind : List.of("fixedAmount", "customAmount")) {
                if (courier.isJsonObject() && courier.getAsJsonObject().has(kind) && courier.getAsJsonObject().get(kind).isJsonObject()) {
                    tip += Math.round(courier.getAsJsonObject().getAsJsonObject(kind).get("amount").getAsDouble());
                }
            }
        }
        List<JsonObject> lineItems = new ArrayList<>();
        lineItems.add(obj("type", "subtotal", "name", "Subtotal", "price", money(subtotal)));
        if (delivery) lineItems.add(obj("type", "fee", "name", "Delivery fee", "price", money(fee), "tags", List.of("deliveryFee")));
        if (tip > 0) lineItems.add(obj("type", "fee", "name", "Tip", "price", money(tip), "tags", List.of("tip")));
        // the bottled drinks' container deposit (their "deposit" in the menu data), a fee line the form's breakdown marks.
        if (deposit > 0) lineItems.add(obj("type", "fee", "name", "Deposit", "price", money(deposit), "tags", List.of("itemDeposit")));
        long payable = subtotal + fee + tip + deposit;
        JsonObject total = obj("name", "Total", "price", money(payable));
        List<JsonObject> issues = new ArrayList<>();
        if (subtotal < minimum) issues.add(obj("code", "MINIMUM_ORDER_VALUE_NOT_MET"));
        return obj("restaurant", obj("id", b.restaurant.get("id").getAsString()),
                "serviceType", delivery ? "delivery" : "collection",
                "purchase", obj("name", b.restaurant.get("name"),
                        "groups", List.of(obj("name", b.restaurant.get("name"), "products", products, "total", obj("name", "Subtotal", "price", money(subtotal)))),
                        "lineItems", lineItems, "total", total, "hasAgeRestrictedItems", false),
                "customer", details.get("customer"),
                "fulfilment", fulfilment(details),
                "payment", obj("options", paymentTypes(b.owner), "total", payable, "methods", array(details.has("payment")
                        && details.get("payment").isJsonObject() ? details.getAsJsonObject("payment") : new JsonObject(), "methods").asList().stream()
                        .map(m -> obj("type", string(m.getAsJsonObject(), "type", ""), "amount", payable)).toList()),
                "isFulfillable", !b.lines.isEmpty() && subtotal >= minimum,
                "issues", issues, "notes", details.get("notes"), "tipping", details.get("tipping"), "currency", CURRENCY);
    }

    private static JsonObject money(long amount) { return obj("amount", amount, "currency", CURRENCY); }

    /** The checkout's fulfilment as last set (ASAP at no location until then); the time, location and table keys always there. */
    private static JsonObject fulfilment(JsonObject details) {
        JsonObject set = details.has("fulfilment") && details.get("fulfilment").isJsonObject() ? details.getAsJsonObject("fulfilment") : new JsonObject();
        JsonObject time = set.has("time") && set.get("time").isJsonObject() ? set.getAsJsonObject("time") : obj("asap", true, "scheduled", null);
        JsonElement location = set.has("location") && set.get("location").isJsonObject() ? set.get("location") : obj("address", null, "geolocation", null);
        return obj("time", time, "location", location, "table", set.has("table") ? set.get("table") : null);
    }

    /** Body {currency, total, methods[{type, amount}], returnUrl}. A total other than the checkout's, a checkout that can't be
     *  fulfilled, or a non-cash payment type that no test allowed (allowPayment) is rejected; cash places the order for the user
     *  (it shows in their order history, with the checkout's fulfilment time) and uses the purchase up; an allowed online method
     *  awaits its payment page (psp/{id}), whose payment polls pending until a test completes it (completePayment), success
     *  placing the order. */
    private Object payCheckout(Call call) {
        JsonObject body = call.json();
        var headers = call.exchange().getRequestHeaders();
        payHeaders.add(obj("alvotiaToken", Objects.toString(headers.getFirst("x-alvotia-token"), ""), "deviceId", Objects.toString(headers.getFirst("x-device-id"), "")));
        return withCheckout(call, (purchase, details) -> {
            JsonObject checkout = checkoutJson(purchase, details);
            String paymentId = UUID.randomUUID().toString();
            long total = checkout.getAsJsonObject("purchase").getAsJsonObject("total").getAsJsonObject("price").get("amount").getAsLong();
            String reason = null;
            List<String> types = array(body, "methods").asList().stream().map(m -> string(m.getAsJsonObject(), "type", "").toLowerCase(Locale.ROOT)).toList();
            if (!checkout.get("isFulfillable").getAsBoolean()) reason = "unfulfillable";
            else if (!body.has("total") || body.get("total").getAsLong() != total) reason = "totalsDoNotMatch";
            else if (types.isEmpty() || !types.stream().allMatch(t -> t.equals("cash") || allowedPayments.remove(t))) reason = "paymentRefused";
            if (reason != null) {
                return obj("id", paymentId, "status", obj("code", "rejected", "reasons", List.of(obj("code", reason))));
            }
            String orderId = String.valueOf(600000 + lineIds.getAndIncrement());
            List<JsonObject> items = new ArrayList<>();
            for (String[] line : purchase.lines) items.add(obj("productId", line[1], "quantity", Integer.parseInt(line[2])));
            JsonObject order = obj("id", orderId, "friendlyId", orderId.substring(orderId.length() - 4), "userId", call.userId(),
                    "restaurantId", purchase.restaurant.get("id").getAsString(), "serviceType", checkout.get("serviceType").getAsString(),
                    "status", "Placed", "placedAt", Instant.now().toString(), "fulfilmentTime", fulfilment(details).get("time"), "items", items);
            if (!types.stream().allMatch("cash"::equals)) {
                // an allowed online method: the order waits for its payment, pending until a test completes it (completePayment)
                payments.put(paymentId, obj("id", paymentId, "userId", call.userId(), "orderId", orderId, "pendingPolls", 0, "order", order, "purchaseId", purchase.id));
                return obj("id", paymentId, "status", obj("code", "awaitingAction", "redirect", obj("pspUrl", url() + "psp/" + paymentId,
                        "pollingUrl", url() + "payment/" + call.group(1) + "/payments/" + paymentId + "/status", "paymentId", paymentId)));
            }
            placeOrder(order, purchase.id);
            return obj("id", paymentId, "status", obj("code", "accepted", "orderId", orderId));
        });
    }

    /** The order shows in its user's history and its purchase or basket is used up. */
    private void placeOrder(JsonObject order, String purchaseId) {
        orders.add(order);
        purchases.remove(purchaseId);
        baskets.remove(purchaseId);
        checkouts.remove(purchaseId);
    }

    /** ASAP only (the restaurants keep no opening hours here); a purchase below its minimum order can't be fulfilled. */
    private Object fulfilmentTimes(Basket b, JsonObject details) {
        // the next hour in 15-minute slots from now (the form refuses a checkout with no times)
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        List<Object> times = b.lines.isEmpty() ? List.of() : Stream.iterate(now, t -> t.plus(15, ChronoUnit.MINUTES)).limit(4)
                .map(t -> (Object) obj("from", t.toString(), "to", t.plus(15, ChronoUnit.MINUTES).toString())).toList();
        return obj("times", times, "issues", List.of(), "isFulfilmentAsapAvailable", !b.lines.isEmpty());
    }

    /** Courier tipping with fixed amounts, notes for the purchase's service type, no vouchers or memberships. */
    private Object checkoutOptions(Basket b) {
        boolean delivery = b.serviceType.equalsIgnoreCase("delivery");
        return obj("currency", CURRENCY,
                "tipping", obj("courier", obj("isEnabled", delivery, "fixedAmount", obj("options", List.of(obj("amount", 200), obj("amount", 500), obj("amount", 1000))),
                        "customAmount", obj("minimum", 100, "maximum", 5000))),
                "customerNotes", obj("serviceTypes", obj("delivery", delivery, "collection", !delivery, "dineIn", false)));
    }

    // ---- account credit: gift cards (vouchers.json) redeemed once each into the signed-in user's credit

    /** Body {"pin"}; answers the card's value in minor units. */
    private Object redeemGiftCard(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        String pin = string(call.json(), "pin", "").toUpperCase(Locale.ROOT);
        JsonObject card = giftCards.stream().filter(c -> c.get("pin").getAsString().equals(pin)).findFirst().orElse(null);
        if (card == null) return new Reply(404, error("giftcard_not_found", "no gift card " + pin));
        if (redeemedCards.putIfAbsent(pin, call.userId()) != null) return new Reply(400, error("giftcard_redeemed", "gift card already redeemed"));
        int value = card.get("value").getAsInt();
        credit.computeIfAbsent(call.userId(), k -> new CopyOnWriteArrayList<>()).add(obj("transactionDate", Instant.now().toString(),
                "description", "Gift card", "amount", value / 100.0, "transactionType", "GiftCard", "paycode", null, "orderId", null));
        return obj("value", value);
    }

    private Object creditHistory(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonArray entries = new JsonArray(); // a JSON array as it is, so the entries keep their null fields
        credit.getOrDefault(call.userId(), List.of()).forEach(entries::add);
        double balance = entries.asList().stream().mapToDouble(e -> e.getAsJsonObject().get("amount").getAsDouble()).sum();
        return obj("balance", balance, "entries", entries);
    }

    // ---- communication preferences of the signed-in user, per source (marketing, ext-<brand>)

    private Object preferences(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonArray channels = preferences.get(call.userId() + "/" + call.group(2));
        return obj("isDefault", channels == null, "subscribedChannels", channels == null ? new JsonArray() : channels);
    }

    /** Body {"subscribedChannels": [...]}: every channel the user stays subscribed to. */
    private Object setPreferences(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        preferences.put(call.userId() + "/" + call.group(2), array(call.json(), "subscribedChannels"));
        return new JsonObject();
    }

    // ---- product exclusions of the signed-in user

    private static final List<String> EXCLUDABLE = List.of("alcohol", "tobacco");

    private JsonObject exclusion(String userId, String type) {
        return exclusions.computeIfAbsent(userId + "/" + type, k -> obj("type", type, "state", "inclusionRequested", "expiryDate", null));
    }

    private Object exclusionsOf(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonArray list = new JsonArray();
        EXCLUDABLE.forEach(type -> list.add(exclusion(call.userId(), type)));
        return obj("exclusions", list);
    }

    /** A temporary exclusion runs for six months from now; inclusion and a permanent exclusion have no end. */
    private Object setExclusion(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        String type = call.group(2).toLowerCase(java.util.Locale.ROOT);
        if (!EXCLUDABLE.contains(type)) return new Reply(404, error("not_found", "no product type " + call.group(2)));
        String state = call.json().get("state").getAsString();
        if (!List.of("inclusionRequested", "temporaryExclusion", "permanentExclusion").contains(state))
            return new Reply(400, error("invalid_state", "no exclusion state " + state));
        String expiry = state.equals("temporaryExclusion")
                ? java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusMonths(6).withNano(0).toString() : null;
        JsonObject updated = obj("type", type, "state", state, "expiryDate", expiry);
        exclusions.put(call.userId() + "/" + type, updated);
        return updated;
    }

    // ---- orders of the signed-in user

    private Object orderHistory(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        List<JsonObject> list = orders.stream().filter(o -> o.get("userId").getAsString().equals(call.userId()))
                .sorted(Comparator.comparing((JsonObject o) -> o.get("placedAt").getAsString()).reversed())
                .map(o -> orderJson(o, call.group(1))).toList();
        return obj("consumerId", call.userId(), "tenant", call.group(1), "orders", list,
                "_pagination", obj("total", list.size(), "count", list.size()), "timestamp", Instant.now().toString());
    }

    private Object orderDetails(Call call) {
        JsonObject order = order(call, call.group(2));
        return order == null ? new Reply(404, error("order_not_found", "no order " + call.group(2))) : orderJson(order, call.group(1));
    }

    /** the order's status as its details give it, with the order's id, consumer and restaurant. */
    private Object orderStatus(Call call) {
        JsonObject order = order(call, call.group(2));
        if (order == null) return new Reply(404, error("order_not_found", "no order " + call.group(2)));
        JsonObject details = orderJson(order, call.group(1));
        return obj("orderId", details.get("id"), "consumerId", order.get("userId"),
                "isForDelivery", details.getAsJsonObject("information").get("forDelivery"),
                "restaurantName", details.getAsJsonObject("restaurant").get("displayName"),
                "status", details.get("status"), "timestamp", Instant.now().toString());
    }

    /** A new basket holding the order's items that the menu still has; like the basket API's own baskets it has no
     *  owner (the app's basket calls carry the client token), so the menu reads it. */
    private Object reorder(Call call) {
        JsonObject order = order(call, call.group(2));
        if (order == null) return new Reply(404, error("order_not_found", "no order " + call.group(2)));
        JsonObject r = restaurantById(order.get("restaurantId").getAsString());
        Basket basket = new Basket(null, r, order.get("serviceType").getAsString(), menuGroupId(r));
        List<JsonElement> unavailable = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (product(r, i.get("productId").getAsString()) == null) unavailable.add(i.get("productId"));
            else add(basket, obj("ProductId", i.get("productId"), "Quantity", i.get("quantity")));
        }
        baskets.put(basket.id, basket);
        return obj("basketId", basket.id, "menuId", basket.menuGroupId, "restaurantId", r.get("id"), "restaurantSeoName", r.get("seoName"),
                "serviceType", basket.serviceType.equalsIgnoreCase("delivery") ? "Delivery" : "Collection",
                "basketState", basket.lines.isEmpty() ? "empty" : unavailable.isEmpty() ? "full" : "partial",
                "unavailableProductIds", unavailable);
    }

    private JsonObject order(Call call, String orderId) {
        return orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)
                && o.get("userId").getAsString().equals(call.userId())).findFirst().orElse(null);
    }

    /** the user's order whose id or friendly id is the chat id. */
    private JsonObject chatOrder(Call call, String chatId) {
        return orders.stream().filter(o -> (o.get("id").getAsString().equals(chatId) || o.get("friendlyId").getAsString().equals(chatId))
                && o.get("userId").getAsString().equals(call.userId())).findFirst().orElse(null);
    }

    /** a delivery order in progress can open a chat with its courier; once opened the channel stays (its history after delivery). */
    private Object courierChatStatus(Call call) {
        JsonObject o = chatOrder(call, call.group(2));
        if (o == null) return new Reply(404, error("order_not_found", "no order " + call.group(2)));
        String value = o.get("status").getAsString();
        boolean inProgress = o.get("serviceType").getAsString().equals("delivery")
                && !(value.equals("Delivered") || value.equals("Collected") || value.equals("Cancelled"));
        String channelId = courierChats.get(o.get("id").getAsString());
        return obj("canCreateChannel", inProgress && channelId == null, "hasActiveChannel", inProgress && channelId != null,
                "reason", inProgress || channelId != null ? null : "order_not_in_delivery", "channelId", channelId);
    }

    /** opens (or reopens) the order's chat channel for the signed-in user, with a session token for the chat SDK. */
    private Object startCourierChat(Call call) {
        JsonObject o = chatOrder(call, string(call.json(), "chatId", ""));
        if (o == null) return new Reply(404, error("order_not_found", "no order for this chat"));
        String channelId = courierChats.computeIfAbsent(o.get("id").getAsString(), id -> "courier-chat-" + id);
        // the chat server (ChatServer) logs the user in with this token and lets the channel's members (the
        // user and the order's courier) exchange messages. The token stays the one first issued to the user, so a
        // start again (the order details check the chat on each reload) leaves a login with it valid.
        String token = chatTokens.computeIfAbsent(call.userId(), id -> UUID.randomUUID().toString());
        chatMembers.computeIfAbsent(channelId, id -> ConcurrentHashMap.newKeySet()).addAll(List.of(call.userId(), courierOf(o)));
        return obj("channelId", channelId, "userId", call.userId(), "token", token);
    }

    /** the chat user id of an order's courier. */
    public static String courierOf(JsonObject order) { return "courier-" + order.get("id").getAsString(); }

    private static final long RECENT_ORDER_DAYS = 60;
    // the statuses an order goes through, and how long it keeps each
    private static final List<String> DELIVERY_STEPS = List.of("Placed", "Accepted", "OnItsWay", "Delivered");
    private static final List<String> COLLECTION_STEPS = List.of("Placed", "Accepted", "OrderReady", "Collected");
    private static final Duration STATUS_STEP = Duration.ofMinutes(2);

    /** each order whose status has been the same for STATUS_STEP (since it was placed or last moved) moves on. */
    private void moveOrdersOn() {
        Instant due = Instant.now().minus(STATUS_STEP);
        for (JsonObject o : orders) {
            String id = o.get("id").getAsString();
            if (statusChangedAt.getOrDefault(id, Instant.parse(o.get("placedAt").getAsString())).isBefore(due)) moveOn(id);
        }
    }

    private static String orderChannel(String orderId) { return "order-" + orderId; }

    private static PNConfiguration orderChannelsConfiguration() {
        PNConfiguration configuration = new PNConfiguration(new UserId("order-service"));
        configuration.setSubscribeKey("local");
        return configuration;
    }

    /** the review of a finished order of the signed-in user: both scores (1 to 5) are needed; one review an order. */
    private Object reviewOrder(Call call) {
        JsonObject o = order(call, call.group(2));
        if (o == null) return new Reply(404, error("order_not_found", "no order " + call.group(2)));
        String status = o.get("status").getAsString();
        if (!status.equals("Delivered") && !status.equals("Collected")) return new Reply(409, error("order_not_finished", "the order is " + status));
        JsonObject body = call.json();
        JsonObject scores = body.has("scores") && body.get("scores").isJsonObject() ? body.getAsJsonObject("scores") : new JsonObject();
        double quality = scores.has("qualityRating") ? scores.get("qualityRating").getAsDouble() : 0;
        double experience = scores.has("experienceRating") ? scores.get("experienceRating").getAsDouble() : 0;
        if (quality < 1 || quality > 5 || experience < 1 || experience > 5) return new Reply(400, error("invalid_review", "both ratings, 1 to 5, are needed"));
        JsonObject review = obj("canReview", false, "isReviewed", true, "reviewerGivenName", userById(call.userId()).get("firstName"),
                "maximumScore", 5, "scores", obj("quality", quality, "delivery", experience), "comments", body.get("comments"),
                "perceivedDeliveryTime", body.get("perceivedDeliveryTime"), "reviewDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        if (reviews.putIfAbsent(o.get("id").getAsString(), review) != null) return new Reply(409, error("already_reviewed", "the order has a review"));
        return new JsonObject();
    }

    /** An order as the app's order API models read it (com.renvalio.ordersapi.data.remote.model.OrderResponse). */
    private JsonObject orderJson(JsonObject o, String tenant) {
        JsonObject r = restaurantById(o.get("restaurantId").getAsString());
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> summary = new ArrayList<>();
        long subtotal = 0;
        boolean onMenu = true;
        for (JsonElement e : o.getAsJsonArray("items")) {
            String productId = e.getAsJsonObject().get("productId").getAsString();
            JsonObject p = product(r, productId);
            onMenu &= p != null;
            String name = p == null ? "" : p.get("name").getAsString();
            int quantity = e.getAsJsonObject().get("quantity").getAsInt();
            long unit = p == null ? 0 : Math.round(p.get("price").getAsDouble() * 100);
            subtotal += unit * quantity;
            items.add(obj("productId", productId, "name", name, "unitPrice", unit / 100.0, "combinedPrice", unit * quantity / 100.0));
            summary.add(obj("id", productId, "name", name, "quantity", quantity, "unitPrice", unit / 100.0, "price", unit * quantity / 100.0));
        }
        boolean delivery = o.get("serviceType").getAsString().equals("delivery");
        long fee = delivery ? r.get("deliveryFee").getAsInt() : 0;
        double total = (subtotal + fee) / 100.0;
        String value = o.get("status").getAsString();
        boolean finished = value.equals("Delivered") || value.equals("Collected") || value.equals("Cancelled");
        // Reorder: a delivered or collected order whose products are all still on the menu. Recent: placed within
        // RECENT_ORDER_DAYS days (the app's own window for an order's help chat).
        boolean canReorder = (value.equals("Delivered") || value.equals("Collected")) && onMenu;
        boolean recent = Instant.parse(o.get("placedAt").getAsString()).isAfter(Instant.now().minus(RECENT_ORDER_DAYS, ChronoUnit.DAYS));
        orderTenants.put(o.get("id").getAsString(), tenant);
        JsonObject review = reviews.get(o.get("id").getAsString());
        return obj("id", o.get("id"), "friendlyId", o.get("friendlyId"), "tenant", tenant,
                "information", obj("createdAt", o.get("placedAt"), "canReorder", canReorder, "forDelivery", delivery,
                        "serviceType", delivery ? "DELIVERY" : "COLLECTION", "asap", true), // ASAP only (fulfilmentTimes)
                "basket", obj("currencyCode", CURRENCY, "subtotal", subtotal / 100.0, "fees", obj("delivery", fee / 100.0), "total", total,
                        "items", items, "summary", obj("items", summary)),
                "restaurant", obj("id", r.get("id"), "displayName", r.get("name"), "seoName", r.get("seoName")),
                "status", obj("value", value, "isActive", !finished, "isRecent", recent, "initialDueDate", o.get("placedAt"),
                        "currentDueDate", o.get("placedAt"), "timeZone", "Europe/Warsaw", "notifications", finished ? null
                                : obj("providerName", "pubnub", "channelName", orderChannel(o.get("id").getAsString()), "channelKey", "key-" + o.get("id").getAsString())),
                "review", review != null ? review : obj("canReview", value.equals("Delivered") || value.equals("Collected")),
                "consumer", obj("id", o.get("userId"), "timeZone", "Europe/Warsaw"),
                "payment", obj("currencyCode", CURRENCY, "paidAt", o.get("placedAt"), "totals", obj("subtotal", subtotal / 100.0,
                        "fees", fee / 100.0, "totalToPay", total, "totalPaid", total)),
                "timestamp", o.get("placedAt"));
    }

    // ---- online payments (payments.json). A status call answers pending while the payment's pendingPolls
    // last, then its outcome (the redirect back to the app carries the order id on success); cancelling works only while
    // it is pending (409 once it has an outcome).

    private Object paymentStatus(Call call) {
        JsonObject payment = payment(call);
        if (payment == null) return new Reply(404, error("payment_not_found", "no payment " + call.group(2)));
        synchronized (payment) {
            int pending = payment.get("pendingPolls").getAsInt();
            if (pending > 0) payment.addProperty("pendingPolls", pending - 1);
            String status = pending > 0 ? "pending" : string(payment, "outcome", "pending");
            return status.equals("success")
                    ? obj("status", status, "redirect", url() + "web/" + call.group(1) + "/order-confirmation?orderId=" + payment.get("orderId").getAsString())
                    : obj("status", status);
        }
    }

    /** the payment types a checkout offers: cash (paid on delivery or collection) and card (online: declined
     *  unless a test allows it, then paid on the payment page, which a test completes). */
    private Object paymentOptions(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        return paymentTypes(call.userId());
    }

    /** Cash and card, and the user's account credit (vouchers.json's entries and redeemed gift cards, minor units) while there is some. */
    private JsonObject paymentTypes(String userId) {
        List<JsonObject> types = new ArrayList<>(List.of(
                obj("paymentType", "cash", "displayName", "Cash", "status", "available", "isOnlinePayment", false,
                        "behaviour", "offline", "hasOneClickPaymentDetails", false, "supportsOneClickPayment", false),
                obj("paymentType", "card", "displayName", "Card", "status", "available", "isOnlinePayment", true,
                        "behaviour", "online", "hasOneClickPaymentDetails", false, "supportsOneClickPayment", false)));
        long balance = userId == null ? 0 : Math.round(credit.getOrDefault(userId, List.of()).stream().mapToDouble(e -> e.get("amount").getAsDouble()).sum() * 100);
        if (balance > 0) types.add(obj("paymentType", "accountcredit", "displayName", "Account credit", "status", "available", "isOnlinePayment", false,
                "behaviour", "offline", "hasOneClickPaymentDetails", false, "supportsOneClickPayment", false, "balance", balance, "availableBalance", balance));
        return obj("availablePaymentTypes", types, "savedPaymentTypes", List.of(), "preferredPaymentTypes", List.of());
    }

    private Object cancelPayment(Call call) {
        JsonObject payment = payment(call);
        if (payment == null) return new Reply(404, error("payment_not_found", "no payment " + call.group(2)));
        synchronized (payment) {
            String outcome = string(payment, "outcome", null);
            if (outcome != null && payment.get("pendingPolls").getAsInt() <= 0) {
                return new Reply(409, error("payment_completed", "payment " + call.group(2) + " is " + outcome));
            }
            payment.addProperty("pendingPolls", 0);
            payment.addProperty("outcome", "cancelled");
            return new JsonObject();
        }
    }

    // ---- MitID age verification. The consent names the user's basket; the verification URL (only after a
    // consent) opens this server's stand-in of the identity provider's page, which sends the browser back to the app's
    // redirect URI with a one-time code; exchanging that code answers whether the user (users.json dateOfBirth) is 18.

    private Object ageConsent(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        String basketId = string(call.json(), "basketId", "");
        if (basketId.isEmpty()) return new Reply(400, error("basket_missing", "no basket to consent for"));
        ageConsents.put(call.userId(), basketId);
        return new Reply(201, new JsonObject());
    }

    private Object ageVerificationUrl(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        if (!ageConsents.containsKey(call.userId())) return new Reply(409, error("consent_missing", "no age verification consent"));
        String state = UUID.randomUUID().toString();
        ageCodes.put(state, new String[] {call.userId(), null});
        return obj("verificationUrl", url() + "mitid/authorize?state=" + state);
    }

    private Object mitIdAuthorize(Call call) {
        String[] owner = ageCodes.remove(call.param("state", ""));
        String redirectUri = call.param("redirect_uri", "");
        if (owner == null || redirectUri.isEmpty()) return new Reply(400, error("invalid_request", "unknown state or no redirect_uri"));
        String code = UUID.randomUUID().toString();
        ageCodes.put(code, new String[] {owner[0], redirectUri});
        return new Redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
    }

    private Object ageCodeExchange(Call call) {
        if (call.userId() == null) return new Reply(401, error("unauthorized", "sign in first"));
        JsonObject body = call.json();
        String[] issued = ageCodes.get(string(body, "code", ""));
        if (issued == null || issued[1] == null || !issued[0].equals(call.userId()) || !issued[1].equals(string(body, "redirecturi", ""))) {
            return new Reply(400, error("invalid_grant", "unknown code"));
        }
        ageCodes.remove(string(body, "code", ""));
        JsonObject user = users.stream().filter(u -> u.get("id").getAsString().equals(call.userId())).findFirst().orElseThrow();
        String dateOfBirth = string(user, "dateOfBirth", null);
        boolean adult = dateOfBirth != null && !java.time.LocalDate.parse(dateOfBirth).plusYears(18).isAfter(java.time.LocalDate.now());
        return obj("verified", adult);
    }

    /** The signed-in user's payment of the path's id, or null. */
    private JsonObject payment(Call call) {
        JsonObject payment = payments.get(call.group(2));
        return payment != null && payment.get("userId").getAsString().equals(call.userId()) ? payment : null;
    }

    // ---- assistant chat: one user turn (prompt, chatId) a call. The reply names the restaurants whose name or
    // cuisine the prompt mentions; otherwise it answers the chat's first turn with what there is to choose from and
    // echoes any later one. Chips offer the cuisines. Returns {progress line, final reply}.

    private List<JsonObject> assistantTurn(Call call) {
        JsonObject req = call.json();
        String prompt = string(req, "prompt", "").trim();
        String chatId = string(req, "chatId", "");
        List<String> prompts = chats.computeIfAbsent(chatId, k -> new CopyOnWriteArrayList<>());
        prompts.add(prompt);
        String messageId = chatId + "-" + prompts.size();
        String text = prompt.toLowerCase(Locale.ROOT);
        JsonArray retailers = new JsonArray();
        List<String> cuisineNames = new ArrayList<>();
        for (JsonObject r : restaurants) {
            boolean match = !text.isEmpty() && text.contains(r.get("name").getAsString().toLowerCase(Locale.ROOT));
            JsonArray cuisines = new JsonArray();
            for (JsonObject c : cuisines(r)) {
                String name = c.get("name").getAsString();
                match |= !text.isEmpty() && text.contains(name.toLowerCase(Locale.ROOT));
                if (!cuisineNames.contains(name)) cuisineNames.add(name);
                cuisines.add(obj("name", name, "slug", c.get("uniqueName")));
            }
            if (match) {
                retailers.add(obj("id", r.get("id"), "name", r.get("name"), "uniqueName", r.get("seoName"), "cuisines", cuisines,
                        "rating", r.get("rating"), "ratingCount", r.get("ratingCount")));
            }
        }
        List<JsonObject> chips = new ArrayList<>();
        for (String name : cuisineNames) chips.add(obj("id", "cuisine-" + name.toLowerCase(Locale.ROOT), "label", name, "text", name));
        JsonObject progress = obj("type", "auxiliary", "messageId", messageId, "content", "Looking through " + restaurants.size() + " restaurants…");
        JsonObject reply;
        if (!retailers.isEmpty()) {
            reply = obj("type", "retailer_search", "messageId", messageId, "retailers", retailers,
                    "text", "I found " + retailers.size() + (retailers.size() == 1 ? " restaurant" : " restaurants") + " for \"" + prompt + "\".");
        } else if (prompts.size() == 1) {
            reply = obj("type", "message", "messageId", messageId, "suggestedActions", chips, "showChips", true,
                    "text", "Hello! I can help you choose from " + restaurants.size() + " restaurants: " + String.join(", ", cuisineNames) + ". What would you like?");
        } else {
            reply = obj("type", "message", "messageId", messageId, "suggestedActions", chips,
                    "text", "You said: \"" + prompt + "\" (message " + prompts.size() + " of this chat). No restaurant matches it; try a cuisine.");
        }
        return List.of(progress, reply);
    }

    // ---- helpers

    /** A JSON object from key/value pairs; values are JSON elements, strings, numbers, booleans, lists or null. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement j ? j : GSON.toJsonTree(value));
        }
        return o;
    }

    private static JsonObject error(String code, String description) {
        return obj("error", code, "error_description", description);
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
