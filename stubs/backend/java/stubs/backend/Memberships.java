// Backend replacement: Plus memberships and free-delivery passes of the stand-in server (memberships.json), not the real service.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who holds which membership. No user is a member (no current Plus membership; every pass only
 * offered for purchase) until {@link #start} is called for them: by a test's own call, or by the
 * consumer redeeming a gift invite (GiftInvites); no purchase the app sends can.
 */
final class Memberships {
    private final JsonObject data;
    private final Map<String, Map<String, Instant>> started = new ConcurrentHashMap<>(); // user id -> plan or pass id -> start
    private final Map<String, Instant> cancelled = new ConcurrentHashMap<>(); // membership id -> when its cancellation was asked

    Memberships(JsonObject data) { this.data = data; }

    void start(String userId, String id, Instant at) {
        if (find("plans", id) == null && find("passes", id) == null) throw new IllegalArgumentException("no plan or pass " + id);
        started.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(id, at);
    }

    /** {"membership": {...}} while the user's Plus membership runs, else null (no membership). */
    JsonObject current(String userId, Instant now) {
        for (Map.Entry<String, Instant> entry : started.getOrDefault(userId, Map.of()).entrySet()) {
            JsonObject plan = find("plans", entry.getKey());
            if (plan == null) continue;
            Instant end = entry.getValue().plus(plan.get("periodDays").getAsLong(), ChronoUnit.DAYS);
            if (!end.isAfter(now)) continue;
            String membershipId = "m-" + userId + "-" + plan.get("id").getAsString();
            JsonObject membership = new JsonObject();
            membership.addProperty("membershipId", membershipId);
            membership.add("title", plan.get("title"));
            membership.add("type", plan.get("type"));
            membership.addProperty("status", cancelled.containsKey(membershipId) ? "cancellationRequested" : "active");
            membership.addProperty("endDate", end.toString());
            membership.add("minimumOrderPrice", plan.get("minimumOrderPrice"));
            membership.add("benefits", plan.get("benefits"));
            if (plan.has("activeBenefits")) membership.add("activeBenefits", plan.get("activeBenefits"));
            membership.add("isTrial", plan.get("trial"));
            JsonObject answer = new JsonObject();
            answer.add("membership", membership);
            return answer;
        }
        return null;
    }

    /** The upfront credit of the user's running Plus plan, else null (no credit benefit). */
    JsonObject upfrontCredit(String userId, Instant now) {
        for (Map.Entry<String, Instant> entry : started.getOrDefault(userId, Map.of()).entrySet()) {
            JsonObject plan = find("plans", entry.getKey());
            if (plan == null || !plan.has("upfrontCredit")) continue;
            if (entry.getValue().plus(plan.get("periodDays").getAsLong(), ChronoUnit.DAYS).isAfter(now)) return plan.getAsJsonObject("upfrontCredit");
        }
        return null;
    }

    /**
     * {"memberships": [...]}: every pass, with the user's status on it — active (cancellable) from its
     * start for its duration (cancellable until its cancellation is asked), else only offered for purchase.
     */
    JsonObject list(String userId, Instant now) {
        JsonArray memberships = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("passes")) {
            JsonObject pass = e.getAsJsonObject();
            JsonObject plan = pass.getAsJsonObject("plan");
            JsonObject status = new JsonObject();
            Instant start = started.getOrDefault(userId, Map.of()).get(pass.get("id").getAsString());
            LocalDateTime from = start == null ? null : LocalDateTime.ofInstant(start, ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
            LocalDateTime to = from == null ? null : from.plus(Period.parse(plan.getAsJsonObject("timeline").get("duration").getAsString()));
            JsonArray actions = new JsonArray();
            if (to != null && to.isAfter(LocalDateTime.ofInstant(now, ZoneOffset.UTC))) {
                String membershipId = "p-" + userId + "-" + pass.get("id").getAsString();
                status.addProperty("membershipId", membershipId);
                JsonObject timeline = new JsonObject();
                timeline.addProperty("startDate", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(from));
                timeline.addProperty("expiryDate", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(to));
                Instant cancelledAt = cancelled.get(membershipId);
                if (cancelledAt != null) {
                    timeline.addProperty("cancelledDate", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                            LocalDateTime.ofInstant(cancelledAt, ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)));
                }
                status.add("timeline", timeline);
                if (cancelledAt == null) actions.add("cancel");
                JsonArray benefits = new JsonArray();
                pass.getAsJsonArray("benefits").forEach(b -> {
                    JsonObject benefit = new JsonObject();
                    benefit.add("type", b);
                    benefits.add(benefit);
                });
                status.add("benefits", benefits);
                status.addProperty("membershipState", "active");
            } else {
                actions.add("purchase");
            }
            status.add("allowedActions", actions);
            JsonObject membership = new JsonObject();
            membership.add("plan", plan);
            membership.add("status", status);
            memberships.add(membership);
        }
        JsonObject answer = new JsonObject();
        answer.add("memberships", memberships);
        return answer;
    }

    /**
     * Asks to cancel the user's running membership with this id (the ids the two answers give): false
     * when the user has no such membership. A cancelled pass shows its cancellation date; a Plus
     * membership shows cancellationRequested until it ends.
     */
    boolean cancel(String userId, String membershipId, Instant now) {
        for (String id : started.getOrDefault(userId, Map.of()).keySet()) {
            if (membershipId.equals("m-" + userId + "-" + id) || membershipId.equals("p-" + userId + "-" + id)) {
                cancelled.putIfAbsent(membershipId, now);
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
