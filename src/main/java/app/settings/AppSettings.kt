/*
 * Holds one page of app settings: a map of config entries, a more-pages flag, a next cursor and a
 * timestamp. The secondary constructor reads these from a JSON object with the defaults false, ""
 * and 0L. Config parsing failures are logged rather than thrown. Equality and hashing cover all
 * four fields.
 */
package app.settings

import app.log.Logger2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault

class AppSettings(
    val configs: Map<String, JsonElement>,
    val hasMore: Boolean,
    val next: String,
    val timestamp: Long
) {
    constructor(obj: JsonObject) : this(
        parseConfigs(obj),
        obj.getBooleanOrDefault("has_more", false),
        obj.getStringOrDefault("next", ""),
        obj.getLongOrDefault("ts", 0L)
    )

    override fun toString(): String =
        "AppSettings(configs=$configs, hasMore=$hasMore, next=$next, ts=$timestamp)"

    override fun equals(other: Any?): Boolean = when (other) {
        is AppSettings -> configs == other.configs &&
                hasMore == other.hasMore &&
                next == other.next &&
                timestamp == other.timestamp
        else -> false
    }

    /**
     * Combines the field hashes in declaration order with the usual 31 multiplier, so objects that
     * are equal by equals also share a hash.
     */
    override fun hashCode(): Int {
        var result = configs.hashCode()
        result = 31 * result + (if (hasMore) 1 else 0)
        result = 31 * result + next.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    private companion object {
        /**
         * If "configs" is missing, Gson returns null and entrySet() throws. If it is not an
         * object, the cast throws. Both cases are caught, so a missing or malformed block gives an
         * empty map and the rest of the object is still built.
         */
        fun parseConfigs(obj: JsonObject): Map<String, JsonElement> = try {
            obj.getAsJsonObject("configs").entrySet().associate { it.key to it.value }
        } catch (e: Exception) {
            Logger2.error("Failed to parse configs: $e")
            emptyMap()
        }
    }
}
