/*
 * Reads a muted-state JSON object once, at construction, into read-only fields, with a fallback
 * value for each reader call, and prints every field in toString.
 */
package app.channel.broadcast

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull

class MutedInfoResult(obj: JsonObject) {

    val muted: Boolean = obj.getBooleanOrDefault("is_muted", false)
    val description: String? = obj.getStringOrNull("description")
    /**
     * All three timing fields pass -1 as their fallback to the reader.
     */
    val startAt: Long = obj.getLongOrDefault("start_at", -1L)
    val endAt: Long = obj.getLongOrDefault("end_at", -1L)
    val remainingDuration: Long = obj.getLongOrDefault("remaining_duration", -1L)

    override fun toString(): String {
        // Prints muted under the label isMuted.
        return "MutedInfoResult(isMuted=$muted, description=$description, " +
                "startAt=$startAt, endAt=$endAt, remainingDuration=$remainingDuration)"
    }

}
