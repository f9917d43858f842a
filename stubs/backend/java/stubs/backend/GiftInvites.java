// Backend replacement: gifted Plus memberships of the stand-in server (gifting-invites.json), not the real service.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gift invites: an invite's details show its plan's benefits and the action the consumer can take
 * (sign in and redeem as a guest, redeem when signed in); redeeming starts the plan for the
 * signed-in consumer through {@link Memberships}. An invite is redeemed once.
 */
final class GiftInvites {
    private final JsonObject invites;
    private final JsonObject memberships;
    private final Map<String, String> redeemedBy = new ConcurrentHashMap<>(); // invite state -> user id

    GiftInvites(JsonObject invites, JsonObject memberships) {
        this.invites = invites;
        this.memberships = memberships;
    }

    /** The invite's details (the app's InviteDetailsResponse), or null for an unknown invite. */
    JsonObject details(String state, boolean signedIn) {
        JsonObject invite = find(invites.getAsJsonArray("invites"), "state", state);
        if (invite == null) return null;
        JsonObject plan = find(memberships.getAsJsonArray("plans"), "id", invite.get("plan").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("icon", icon(""));
        answer.addProperty("welcome", invite.get("from").getAsString() + " sent you a gift");
        answer.addProperty("title", plan.get("title").getAsString() + " membership");
        JsonArray actions = new JsonArray();
        if (redeemedBy.containsKey(state)) {
            JsonObject invalid = new JsonObject();
            invalid.addProperty("title", "This gift has been redeemed");
            invalid.addProperty("description", "Each gift can be redeemed once.");
            answer.add("invalidGiftingInfo", invalid);
            actions.add(action("close", "Close"));
        } else {
            JsonArray benefits = new JsonArray();
            for (JsonElement e : plan.getAsJsonArray("benefits")) {
                JsonObject benefit = e.getAsJsonObject();
                JsonObject b = new JsonObject();
                b.addProperty("type", benefit.getAsJsonObject("icon").get("id").getAsString());
                b.addProperty("title", benefit.get("title").getAsString());
                b.addProperty("subtitle", benefit.get("subtitle").getAsString());
                b.add("icon", icon(benefit.getAsJsonObject("icon").get("url").getAsString()));
                benefits.add(b);
            }
            answer.add("benefits", benefits);
            answer.addProperty("assurance", "No payment details needed.");
            actions.add(signedIn ? action("redeemGift", "Redeem gift") : action("loginAndRedeem", "Log in and redeem"));
            actions.add(action("skip", "Not now"));
        }
        answer.add("actions", actions);
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("title", "Your gift is active");
        JsonArray body = new JsonArray();
        body.add("Your " + plan.get("title").getAsString() + " membership has started.");
        confirmation.add("body", body);
        JsonObject cta = new JsonObject();
        cta.addProperty("text", "Start ordering");
        confirmation.add("cta", cta);
        answer.add("confirmation", confirmation);
        return answer;
    }

    /** 204 once the plan starts for the user; 404 for an unknown invite, 409 for one already redeemed. */
    int redeem(String state, String userId, Memberships running, Instant now) {
        JsonObject invite = find(invites.getAsJsonArray("invites"), "state", state);
        if (invite == null) return 404;
        if (redeemedBy.putIfAbsent(state, userId) != null) return 409;
        running.start(userId, invite.get("plan").getAsString(), now);
        return 204;
    }

    private static JsonObject icon(String url) {
        JsonObject icon = new JsonObject();
        icon.addProperty("url", url);
        return icon;
    }

    private static JsonObject action(String type, String text) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("text", text);
        return action;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
