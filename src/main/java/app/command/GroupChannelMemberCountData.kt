package app.command

import com.google.gson.JsonObject

/**
 * Keeps the raw entry in obj next to the extracted url and ts.
 */
internal data class GroupChannelMemberCountData(val obj: JsonObject, internal val channelUrl: String, internal val ts: Long)
