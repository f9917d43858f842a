package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat server that the app's chat SDK connects to (the courier chat of an order), replaced: one small
 * websocket server on localhost, on its own port (its url() is the "chat.socket.url" setting). A frame is the
 * SDK's four-letter type code followed by its JSON and a newline, as WebSocketClientImpl sends and reads them.
 * <ul>
 * <li>Login: the socket's opening request names the user (the query's user_id) and carries the session token
 * (the SENDBIRD-WS-TOKEN header) that the backend's courier chat start issued to that user, or, on a reconnect, a
 * session key that an earlier LOGI gave (the SENDBIRD-WS-AUTH header); the server answers LOGI with the user and a
 * session key, or LOGI with an error (and closes) when the token is not the one issued.</li>
 * <li>MESG (a user message: channel_url, message, data, custom_type, req_id): from a member of the channel, it is
 * stored with the channel's messages (a message id, the sender, the time) and delivered as MESG to every member's
 * open socket; the sender's copy carries its req_id back (the SDK's answer to the request). Not a member: EROR.</li>
 * <li>PING: answered with a PONG frame, so the SDK's pinger sees the socket alive.</li>
 * <li>The chat API (plain HTTP on the same port, the SDK's API host): GET of a group channel
 * (.../groupchannels/{channel url}) with the Session-Key of a member's LOGI answers the channel (its url, type and
 * members); not a member: an error. Other paths: not found.</li>
 * </ul>
 * Other frames are taken and not answered (the SDK's other commands are not called by the app).
 */
public final class ChatServer implements AutoCloseable {

    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket socket;
    /** The session token each user was issued by the backend (the courier chat start). */
    private final Map<String, String> tokens;
    /** Each channel's members (user ids). */
    private final Map<String, Set<String>> members;
    /** Each channel's messages, oldest first. */
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** The open sockets of each user. */
    private final Map<String, List<OutputStream>> sockets = new ConcurrentHashMap<>();
    private final AtomicLong lastMessageId = new AtomicLong();
    /** The user of each session key that LOGI gave. */
    private final Map<String, String> sessionUsers = new ConcurrentHashMap<>();
    private volatile boolean open = true;

    private ChatServer(ServerSocket socket, Map<String, String> tokens, Map<String, Set<String>> members) {
        this.socket = socket;
        this.tokens = tokens;
        this.members = members;
    }

    /** Starts the server on [port] (0: a free one) over the backend's issued tokens and channel members. */
    public static ChatServer start(int port, Map<String, String> tokens, Map<String, Set<String>> members) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        ChatServer server = new ChatServer(socket, tokens, members);
        Thread accept = new Thread(server::acceptLoop, "chat-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() { return socket.getLocalPort(); }

    /** The socket host the SDK connects to (it adds its own path and query). */
    public String url() { return "ws://127.0.0.1:" + port(); }

    /** The messages of a channel, oldest first. */
    public List<JsonObject> messages(String channelUrl) { return List.copyOf(messages.getOrDefault(channelUrl, List.of())); }

    /** How many of [userId]'s sockets are open and logged in. */
    public int openSockets(String userId) { return sockets.getOrDefault(userId, List.of()).size(); }

    /** A message from [userId] (a member, e.g. the courier) into the channel, delivered as the SDK's would be. */
    public JsonObject send(String channelUrl, String userId, String text) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("channel_url", channelUrl);
        message.addProperty("message", text);
        return post(userId, message, null);
    }

    @Override
    public void close() throws IOException {
        open = false;
        socket.close();
    }

    private void acceptLoop() {
        while (open) {
            try {
                Socket client = socket.accept();
                Thread connection = new Thread(() -> serve(client), "chat-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                if (!open) return;
            }
        }
    }

    private void serve(Socket client) {
        String userId = null;
        OutputStream out = null;
        try (client) {
            InputStream in = client.getInputStream();
            out = client.getOutputStream();
            Map<String, String> request = handshake(in, out);
            if (request == null) return;
            if (request.containsKey("api")) {
                answerApi(request.get("api"), request.get("session_key"), out);
                return;
            }
            // A reconnect names no user: it carries the session key (SENDBIRD-WS-AUTH) of an earlier LOGI.
            String keyUser = request.containsKey("auth") ? sessionUsers.get(request.get("auth")) : null;
            userId = keyUser != null ? keyUser : request.getOrDefault("user_id", "");
            String token = request.get("token");
            String issued = tokens.get(userId);
            if (keyUser == null && (userId.isEmpty() || issued == null || !issued.equals(token))) {
                JsonObject error = new JsonObject();
                error.addProperty("error", true);
                error.addProperty("code", 400302);
                error.addProperty("message", "The session token is not the one issued to this user.");
                frame(out, "LOGI", error);
                RealtimeServer.frame(out, 0x8, new byte[0]);
                return;
            }
            JsonObject login = new JsonObject();
            login.addProperty("user_id", userId);
            login.addProperty("nickname", "");
            login.addProperty("key", UUID.randomUUID().toString());
            sessionUsers.put(login.get("key").getAsString(), userId);
            login.addProperty("login_ts", System.currentTimeMillis());
            sockets.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(out);
            frame(out, "LOGI", login);
            while (true) {
                String text = RealtimeServer.readText(in, out);
                if (text == null) return;
                for (String line : text.split("\n")) {
                    if (line.length() < 4) continue;
                    String type = line.substring(0, 4);
                    String body = line.substring(4);
                    JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    switch (type) {
                        case "MESG" -> post(userId, json, out);
                        case "PING" -> frame(out, "PONG", new JsonObject());
                        default -> { /* other commands: taken, not answered */ }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            if (userId != null && out != null) {
                List<OutputStream> open = sockets.get(userId);
                if (open != null) open.remove(out);
            }
        }
    }

    /** Stores a member's message in its channel and delivers it to the members; the sender's socket gets its req_id back. */
    private JsonObject post(String userId, JsonObject sent, OutputStream from) throws IOException {
        String channelUrl = sent.has("channel_url") ? sent.get("channel_url").getAsString() : "";
        Set<String> channelMembers = members.getOrDefault(channelUrl, Set.of());
        String requestId = sent.has("req_id") ? sent.get("req_id").getAsString() : null;
        if (!channelMembers.contains(userId)) {
            if (from != null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", true);
                error.addProperty("code", 400108);
                error.addProperty("message", "Not a member of the channel.");
                if (requestId != null) error.addProperty("req_id", requestId);
                frame(from, "EROR", error);
            }
            return null;
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", lastMessageId.incrementAndGet());
        message.addProperty("channel_url", channelUrl);
        message.addProperty("channel_type", "group");
        message.addProperty("message", sent.has("message") ? sent.get("message").getAsString() : "");
        message.add("data", sent.get("data"));
        message.add("custom_type", sent.get("custom_type"));
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        message.add("user", user);
        message.addProperty("created_at", System.currentTimeMillis());
        messages.computeIfAbsent(channelUrl, k -> new CopyOnWriteArrayList<>()).add(message);
        for (String member : channelMembers) {
            for (OutputStream socket : sockets.getOrDefault(member, List.of())) {
                JsonObject copy = message.deepCopy();
                if (socket == from && requestId != null) copy.addProperty("req_id", requestId);
                try {
                    frame(socket, "MESG", copy);
                } catch (IOException e) {
                    // that socket has gone; the others still get it
                }
            }
        }
        return message;
    }

    /** Answers a chat API request: a group channel's GET for a member of it (by the session key), else an error. */
    private void answerApi(String target, String sessionKey, OutputStream out) throws IOException {
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        int at = path.indexOf("/groupchannels/");
        String channelUrl = at < 0 ? "" : URLDecoder.decode(path.substring(at + "/groupchannels/".length()), StandardCharsets.UTF_8);
        Set<String> channelMembers = members.getOrDefault(channelUrl, Set.of());
        String userId = sessionKey == null ? null : sessionUsers.get(sessionKey);
        JsonObject body = new JsonObject();
        String status = "200 OK";
        if (channelUrl.isEmpty() || channelUrl.contains("/")) {
            status = "404 Not Found";
            body.addProperty("error", true);
            body.addProperty("code", 400201);
            body.addProperty("message", "Not found.");
        } else if (userId == null || !channelMembers.contains(userId)) {
            status = "403 Forbidden";
            body.addProperty("error", true);
            body.addProperty("code", 400108);
            body.addProperty("message", "Not a member of the channel.");
        } else {
            body.addProperty("channel_url", channelUrl);
            body.addProperty("channel_type", "group");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String member : channelMembers) {
                JsonObject user = new JsonObject();
                user.addProperty("user_id", member);
                user.addProperty("state", "joined");
                list.add(user);
            }
            body.add("members", list);
            body.addProperty("member_count", channelMembers.size());
            body.addProperty("joined_member_count", channelMembers.size());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static void frame(OutputStream out, String type, JsonObject json) throws IOException {
        RealtimeServer.frame(out, 0x1, (type + json + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The opening handshake: answers 101 and gives the request's query values and its token header ("token"); null
     * (after a 400) when it is no websocket request.
     */
    private static Map<String, String> handshake(InputStream in, OutputStream out) throws IOException {
        Map<String, String> request = new ConcurrentHashMap<>();
        String key = null;
        String line = RealtimeServer.readLine(in);
        if (line == null) return null;
        String[] requestLine = line.split(" ");
        if (requestLine.length > 1 && requestLine[1].contains("?")) {
            for (String pair : requestLine[1].substring(requestLine[1].indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        while ((line = RealtimeServer.readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon <= 0) continue;
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Sec-WebSocket-Key")) key = value;
            if (name.equalsIgnoreCase("SENDBIRD-WS-TOKEN")) request.put("token", value);
            if (name.equalsIgnoreCase("SENDBIRD-WS-AUTH")) request.put("auth", value);
            if (name.equalsIgnoreCase("Session-Key")) request.put("session_key", value);
        }
        if (key == null) {
            // A plain HTTP request: the chat API's (serve answers it).
            request.put("api", requestLine.length > 1 ? requestLine[1] : "");
            return request;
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
        return request;
    }
}
