package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The assistant's realtime voice session, replaced: one small websocket server on localhost that
 * speaks the call's JSON events as the app's realtime client sends and reads them (a "type" field
 * names each event). On connecting it says it is ready ({@code call.state}); {@code session.create}
 * opens a session ({@code session.created} with its id and a greeting); {@code message.text} is
 * accepted ({@code message.accepted}) and answered as one response ({@code response.begin}, the text
 * as the spoken answer's transcript ({@code response.audio_transcript.delta} and {@code .done}) and
 * as {@code response.text.done}, one {@code content.card} for each
 * restaurant whose name or cuisine the message names (for a message asking for a menu, the first such
 * restaurant's menu as a deck instead: {@code content.deck}, a lane of dish cards for each category),
 * {@code response.end}; a message that names a dish of a restaurant's menu, and asks for no menu, gets that
 * dish as a card too, whose drop action puts it in the basket: {@code card.action.drop} on it adds the dish, as
 * many as the drop's strength (at least one), to the session's basket in the backend replacement and
 * answers {@code basket.status.updated}); the microphone's audio
 * ({@code input_audio_buffer.append}) is taken and not transcribed; other commands are ignored. The
 * restaurants are the backend replacement's (restaurants.json). Any path upgrades; each connection
 * is one call.
 */
public final class RealtimeServer implements AutoCloseable {

    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket socket;
    private final List<JsonObject> restaurants;
    private final Function<JsonObject, List<String>> cuisineNames;
    /** The user messages of each session, in order. */
    private final Map<String, List<String>> sessions = new ConcurrentHashMap<>();
    private volatile boolean open = true;
    /** adds dishes to a call's basket in the backend replacement (null: drops are not answered). */
    public interface BasketAdder {
        /**
         * Adds [quantity] of product [productId] of [restaurant] to basket [basketId] (a new basket when it
         * is null or of another restaurant); answers the basket: basket_id, restaurant_seo_name,
         * menu_group_id, service_type, total, sub_total, item_count; null when the dish cannot be added
         * as it is (it has options to choose).
         */
        JsonObject add(String basketId, JsonObject restaurant, String productId, int quantity);
    }

    private volatile BasketAdder basketAdder;
    /** The basket of each session (its id), once a dish was dropped in it. */
    private final Map<String, String> sessionBaskets = new ConcurrentHashMap<>();
    /** The sessions' metadata (session.created's "metadata", e.g. a feature flag), set by a test; none by default. */
    private volatile JsonObject sessionMetadata;

    private RealtimeServer(ServerSocket socket, List<JsonObject> restaurants, Function<JsonObject, List<String>> cuisineNames) {
        this.socket = socket;
        this.restaurants = restaurants;
        this.cuisineNames = cuisineNames;
    }

    /** Starts the server on [port] (0: a free one) over the given restaurants and their cuisine names. */
    public static RealtimeServer start(int port, List<JsonObject> restaurants, Function<JsonObject, List<String>> cuisineNames)
            throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        RealtimeServer server = new RealtimeServer(socket, restaurants, cuisineNames);
        Thread accept = new Thread(server::acceptLoop, "realtime-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() { return socket.getLocalPort(); }

    /** The base URL that the call's realtime URL takes (the client adds /chat/realtime and switches to ws). */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** The user messages that the session [sessionId] received, in order. */
    public List<String> messages(String sessionId) { return sessions.getOrDefault(sessionId, List.of()); }

    /** The backend replacement's baskets, where dropped dishes go. */
    public void setBasketAdder(BasketAdder adder) { basketAdder = adder; }

    /** The metadata that each session created from now on carries. */
    public void setSessionMetadata(JsonObject metadata) { sessionMetadata = metadata; }

    @Override
    public void close() throws IOException {
        open = false;
        socket.close();
    }

    private void acceptLoop() {
        while (open) {
            try {
                Socket client = socket.accept();
                Thread call = new Thread(() -> serve(client), "realtime-call");
                call.setDaemon(true);
                call.start();
            } catch (IOException e) {
                if (!open) return;
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            if (!handshake(in, out)) return;
            send(out, obj("type", "call.state", "function", "ready", "text", "ready"));
            String sessionId = null;
            while (true) {
                String message = readText(in, out);
                if (message == null) return;
                JsonObject command = JsonParser.parseString(message).getAsJsonObject();
                String type = command.has("type") ? command.get("type").getAsString() : "";
                switch (type) {
                    case "session.create", "session.update" -> {
                        if (sessionId == null) {
                            sessionId = "rt-" + UUID.randomUUID();
                            sessions.put(sessionId, new ArrayList<>());
                        }
                        JsonObject created = obj("type", "session.created", "session_id", sessionId,
                                "greeting", "Hello! Ask me for a cuisine or a dish.");
                        if (sessionMetadata != null) created.add("metadata", sessionMetadata);
                        send(out, created);
                    }
                    case "message.text" -> {
                        if (sessionId == null) {
                            send(out, obj("type", "error", "error", obj("type", "invalid_request",
                                    "code", "no_session", "message", "Create a session first")));
                            continue;
                        }
                        String text = command.get("text").getAsString();
                        String clientId = command.has("client_message_id") ? command.get("client_message_id").getAsString() : "";
                        List<String> said = sessions.get(sessionId);
                        said.add(text);
                        send(out, obj("type", "message.accepted", "client_id", clientId, "text", text,
                                "server_id", sessionId + "-user-" + said.size()));
                        answer(out, sessionId + "-" + said.size(), text);
                    }
                    case "card.action.drop" -> {
                        String cardId = command.has("card_id") ? command.get("card_id").getAsString() : "";
                        BasketAdder adder = basketAdder;
                        if (sessionId == null || adder == null || !cardId.startsWith("dish-")) continue;
                        String productId = cardId.substring("dish-".length());
                        JsonObject restaurant = restaurantOfDish(productId);
                        if (restaurant == null) continue;
                        int quantity = Math.max(1, command.has("drop_strength") ? command.get("drop_strength").getAsInt() : 1);
                        JsonObject basket = adder.add(sessionBaskets.get(sessionId), restaurant, productId, quantity);
                        if (basket == null) continue;
                        sessionBaskets.put(sessionId, basket.get("basket_id").getAsString());
                        basket.addProperty("type", "basket.status.updated");
                        send(out, basket);
                    }
                    default -> { /* audio, other card actions and the rest: taken, not answered */ }
                }
            }
        } catch (IOException | RuntimeException e) {
            // The call ends with its connection.
        }
    }

    /** One response: its text, a card for each matching restaurant, and its end. */
    private void answer(OutputStream out, String responseId, String prompt) throws IOException {
        String itemId = responseId + "-text";
        String lower = prompt.toLowerCase(Locale.ROOT);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : restaurants) {
            boolean match = !lower.isBlank() && lower.contains(r.get("name").getAsString().toLowerCase(Locale.ROOT));
            for (String cuisine : cuisineNames.apply(r)) {
                match |= !lower.isBlank() && lower.contains(cuisine.toLowerCase(Locale.ROOT));
            }
            if (match) matches.add(r);
        }
        List<String> names = new ArrayList<>();
        for (JsonObject r : matches) names.add(r.get("name").getAsString());
        boolean menu = lower.contains("menu") && !matches.isEmpty() && matches.get(0).has("menu");
        // A dish named (of any restaurant's menu, when no menu is asked for): {restaurant, item}.
        List<JsonObject[]> dishes = new ArrayList<>();
        for (JsonObject r : menu || lower.isBlank() ? List.<JsonObject>of() : restaurants) {
            for (JsonElement c : r.has("menu") ? r.getAsJsonArray("menu") : new JsonArray()) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    if (lower.contains(item.get("name").getAsString().toLowerCase(Locale.ROOT))) dishes.add(new JsonObject[] {r, item});
                }
            }
        }
        String text = matches.isEmpty() && !dishes.isEmpty()
                ? "Here is " + dishes.get(0)[1].get("name").getAsString() + " from " + dishes.get(0)[0].get("name").getAsString() + ": drop it on the basket to add it."
                : matches.isEmpty()
                ? "I found no restaurant for \"" + prompt + "\". Try a cuisine."
                : "I found " + matches.size() + (matches.size() == 1 ? " restaurant" : " restaurants") + ": " + String.join(", ", names) + ".";
        send(out, obj("type", "response.begin", "response_id", responseId));
        // The call speaks its answer: the spoken transcript (the call screen's caption), then the
        // answer's whole text.
        send(out, obj("type", "response.audio_transcript.delta", "event_id", responseId + "-transcript-delta",
                "response_id", responseId, "item_id", itemId, "delta", text));
        send(out, obj("type", "response.audio_transcript.done", "event_id", responseId + "-transcript-done",
                "response_id", responseId, "item_id", itemId, "transcript", text));
        send(out, obj("type", "response.text.done", "response_id", responseId, "item_id", itemId, "text", text));
        // The matching restaurants' cards (asked for a restaurant's menu: its menu as a deck, below,
        // a lane of dish cards for each category, in place of the restaurants' cards).
        for (JsonObject r : menu ? List.<JsonObject>of() : matches) {
            JsonArray cuisines = new JsonArray();
            for (String cuisine : cuisineNames.apply(r)) cuisines.add(cuisine);
            send(out, obj("type", "content.card", "response_id", responseId, "item_id", itemId,
                    "card_id", "restaurant-" + r.get("id").getAsString(), "card_type", "restaurant",
                    "data", obj("name", r.get("name"), "unique_name", r.get("seoName"), "cuisines", cuisines,
                            "rating", r.get("rating"))));
        }
        // Each dish named: its card, which dropped on the basket adds the dish to it.
        for (JsonObject[] dish : dishes) {
            JsonArray actions = new JsonArray();
            actions.add(obj("type", "drop", "id", "add-to-basket", "target", obj("type", "basket"), "max_drop_strength", 3));
            send(out, obj("type", "content.card", "response_id", responseId, "item_id", itemId,
                    "card_id", "dish-" + dish[1].get("id").getAsString(), "card_type", "dish",
                    "data", obj("header", obj("title", dish[1].get("name"), "subtitle", dish[0].get("name"))), "actions", actions));
        }
        if (menu) {
            JsonObject r = matches.get(0);
            JsonArray lanes = new JsonArray();
            for (JsonElement c : r.getAsJsonArray("menu")) {
                JsonObject category = c.getAsJsonObject();
                JsonArray cards = new JsonArray();
                for (JsonElement i : category.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    cards.add(obj("card_id", "dish-" + item.get("id").getAsString(), "card_type", "dish",
                            "data", obj("header", obj("title", item.get("name"), "subtitle", item.get("description")))));
                }
                lanes.add(obj("category_id", category.get("id"), "display_name", category.get("name"), "cards", cards));
            }
            send(out, obj("type", "content.deck", "response_id", responseId, "turn_id", itemId,
                    "overlay_control", obj("flow_id", "menu-" + r.get("id").getAsString()), "lanes", lanes));
        }
        send(out, obj("type", "response.end", "response_id", responseId, "turn_id", itemId));
    }

    /** The restaurant whose menu holds the dish [productId]; null when none does. */
    private JsonObject restaurantOfDish(String productId) {
        for (JsonObject r : restaurants) {
            for (JsonElement c : r.has("menu") ? r.getAsJsonArray("menu") : new JsonArray()) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    if (i.getAsJsonObject().get("id").getAsString().equals(productId)) return r;
                }
            }
        }
        return null;
    }

    // ---- websocket (RFC 6455): the opening handshake, text frames, ping and close

    private static boolean handshake(InputStream in, OutputStream out) throws IOException {
        String key = null;
        String line;
        boolean first = true;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            if (first) { first = false; continue; }
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                key = line.substring(colon + 1).trim();
            }
        }
        if (key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return false;
        }
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            accept = Base64.getEncoder().encodeToString(sha1.digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return true;
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') line.write(b);
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII);
    }

    /** The next text message (fragments joined), answering pings; null once the client closes. */
    static String readText(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 == -1 || b1 == -1) return null;
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            long length = b1 & 0x7F;
            if (length == 126) length = ((long) readByte(in) << 8) | readByte(in);
            else if (length == 127) {
                length = 0;
                for (int i = 0; i < 8; i++) length = (length << 8) | readByte(in);
            }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) length);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            switch (opcode) {
                case 0x8 -> { frame(out, 0x8, new byte[0]); return null; }
                case 0x9 -> frame(out, 0xA, payload);
                case 0x0, 0x1 -> {
                    message.write(payload);
                    if (fin) return message.toString(StandardCharsets.UTF_8);
                }
                default -> { /* pong and binary frames: not used by the call */ }
            }
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) throw new IOException("connection closed");
        return b;
    }

    private static void send(OutputStream out, JsonObject event) throws IOException {
        frame(out, 0x1, event.toString().getBytes(StandardCharsets.UTF_8));
    }

    static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement j) o.add((String) keysAndValues[i], j);
            else if (value instanceof Number n) o.addProperty((String) keysAndValues[i], n);
            else o.addProperty((String) keysAndValues[i], value == null ? null : value.toString());
        }
        return o;
    }
}
