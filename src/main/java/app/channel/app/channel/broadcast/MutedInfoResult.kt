package app.channel.broadcast

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2

/**
 * Every field is read once from obj when the object is built, so later changes to obj never show
 * here.
 */
class MutedInfoResult(obj: JsonObject) {

    val muted: Boolean = q_2.m(obj, "is_muted", false)
    val description: String? = q_2.H(obj, "description")
    val startAt: Long = q_2.E(obj, "start_at", -1L)
    val endAt: Long = q_2.E(obj, "end_at", -1L)
    val remainingDuration: Long = q_2.E(obj, "remaining_duration", -1L)

    override fun toString(): String {
        return "MutedInfoResult(isMuted=$muted, description=$description, " +
                "startAt=$startAt, endAt=$endAt, remainingDuration=$remainingDuration)"
    }

}
