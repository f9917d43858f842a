/*
 * Holds one channel's participant count along with its raw JSON and timestamp.
 */
package app.command

import com.google.gson.JsonObject

internal data class OpenChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long,
    val participantCount: Int,
)
