// Backend replacement: stamp cards of the stand-in server (stamp-cards.json), not the real service.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The consumer's stamp cards, formed from the user's stamps: at each restaurant with a scheme, every
 * full card (stampsPerCard stamps, oldest first) becomes a reward worth rewardPercent of its orders'
 * value, valid validDays after its last stamp (expired ones are gone); the stamps left over form the
 * card in progress, its current value the same share of their orders.
 */
final class StampCards {
    private StampCards() { }

    /** {"restaurants": [{"restaurant": {...}, "rewards": [...], "telleNiaInProgress": [...]}]} for the user. */
    static JsonObject statuses(JsonObject data, List<JsonObject> restaurants, String userId, Instant now) {
        JsonArray statuses = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("schemes")) {
            JsonObject scheme = s.getAsJsonObject();
            String restaurantId = scheme.get("restaurantId").getAsString();
            List<JsonObject> stamps = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stamps")) {
                JsonObject stamp = e.getAsJsonObject();
                if (stamp.get("userId").getAsString().equals(userId) && stamp.get("restaurantId").getAsString().equals(restaurantId)) {
                    stamps.add(stamp);
                }
            }
            if (stamps.isEmpty()) continue;
            stamps.sort(Comparator.comparing(st -> Instant.parse(st.get("date").getAsString())));
            int perCard = scheme.get("stampsPerCard").getAsInt();
            int percent = scheme.get("rewardPercent").getAsInt();
            JsonArray rewards = new JsonArray();
            int full = stamps.size() / perCard;
            for (int card = 0; card < full; card++) {
                List<JsonObject> cardStamps = stamps.subList(card * perCard, (card + 1) * perCard);
                Instant expiry = Instant.parse(cardStamps.get(perCard - 1).get("date").getAsString())
                        .plus(scheme.get("validDays").getAsLong(), ChronoUnit.DAYS);
                if (expiry.isBefore(now)) continue;
                JsonObject reward = new JsonObject();
                reward.addProperty("value", share(cardStamps, percent));
                reward.addProperty("expiryDate", expiry.toString());
                rewards.add(reward);
            }
            JsonArray inProgress = new JsonArray();
            List<JsonObject> left = stamps.subList(full * perCard, stamps.size());
            if (!left.isEmpty()) {
                JsonObject card = new JsonObject();
                card.addProperty("stampCount", left.size());
                card.addProperty("currentValue", share(left, percent));
                card.addProperty("progress", left.size() * 100 / perCard);
                inProgress.add(card);
            }
            JsonObject status = new JsonObject();
            status.add("restaurant", restaurantInfo(restaurants, restaurantId, now));
            status.add("rewards", rewards);
            status.add("telleNiaInProgress", inProgress);
            statuses.add(status);
        }
        JsonObject answer = new JsonObject();
        answer.add("restaurants", statuses);
        return answer;
    }

    /** percent of the stamped orders' value, in minor units (rounded down). */
    private static int share(List<JsonObject> stamps, int percent) {
        long total = 0;
        for (JsonObject stamp : stamps) total += stamp.get("orderValue").getAsLong();
        return (int) (total * percent / 100);
    }

    private static JsonObject restaurantInfo(List<JsonObject> restaurants, String id, Instant now) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        for (JsonObject r : restaurants) {
            if (r.get("id").getAsString().equals(id)) {
                info.addProperty("name", r.get("name").getAsString());
                info.addProperty("seoName", r.get("seoName").getAsString());
                info.addProperty("isOpen", isOpen(r, now));
                info.addProperty("menuId", BackendServer.menuGroupId(r));
            }
        }
        return info;
    }

    /** Open when now (the restaurants' local time) falls on an open day between its opening and closing time. */
    private static boolean isOpen(JsonObject r, Instant now) {
        JsonObject hours = r.getAsJsonObject("hours");
        ZonedDateTime local = now.atZone(ZoneId.of("Europe/Warsaw"));
        String day = local.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (JsonElement closed : hours.getAsJsonArray("closed")) {
            if (closed.getAsString().equals(day)) return false;
        }
        LocalTime time = local.toLocalTime();
        return !time.isBefore(LocalTime.parse(hours.get("open").getAsString()))
                && time.isBefore(LocalTime.parse(hours.get("close").getAsString()));
    }
}
