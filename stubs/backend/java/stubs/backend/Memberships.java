// Backend replacement: Plus memberships of the stand-in server (memberships.json), not the real service.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who holds a Plus membership. No user is a member (the current-membership answer is empty) until
 * {@link #start} is called for them — only a test's own call does that; nothing the app sends can.
 */
final class Memberships {
    private final JsonObject data;
    private final Map<String, JsonObject> started = new ConcurrentHashMap<>(); // user id -> {plan, start}

    Memberships(JsonObject data) { this.data = data; }

    void start(String userId, String planId, Instant at) {
        plan(planId); // an unknown plan fails here
        JsonObject entry = new JsonObject();
        entry.addProperty("plan", planId);
        entry.addProperty("start", at.toString());
        started.put(userId, entry);
    }

    /** {"membership": {...}} while the user's membership runs, else null (no membership). */
    JsonObject current(String userId, Instant now) {
        JsonObject entry = started.get(userId);
        if (entry == null) return null;
        JsonObject plan = plan(entry.get("plan").getAsString());
        Instant end = Instant.parse(entry.get("start").getAsString()).plus(plan.get("periodDays").getAsLong(), ChronoUnit.DAYS);
        if (!end.isAfter(now)) return null;
        JsonObject membership = new JsonObject();
        membership.addProperty("membershipId", "m-" + userId + "-" + plan.get("id").getAsString());
        membership.add("title", plan.get("title"));
        membership.add("type", plan.get("type"));
        membership.addProperty("status", "active");
        membership.addProperty("endDate", end.toString());
        membership.add("minimumOrderPrice", plan.get("minimumOrderPrice"));
        membership.add("benefits", plan.get("benefits"));
        membership.add("isTrial", plan.get("trial"));
        JsonObject answer = new JsonObject();
        answer.add("membership", membership);
        return answer;
    }

    private JsonObject plan(String id) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("no plan " + id);
    }
}
