package sendbird.member

import com.google.gson.JsonObject

/**
 * How a user is restricted in a channel (muted or banned), why, and until when (endAt in
 * milliseconds, -1 when the restriction has no end). Read from a mute or ban event's user JSON.
 */
class RestrictionInfo internal constructor(
    val description: String?,
    val endAt: Long,
    internal val restrictionType: MuteBanType,
) {
    internal constructor(obj: JsonObject, restrictionType: MuteBanType) : this(
        obj.get("description")?.takeUnless { it.isJsonNull }?.asString,
        obj.get("end_at")?.takeUnless { it.isJsonNull }?.asLong ?: -1L,
        restrictionType,
    )
}
