// Stand-in for the chat SDK's public read status (the SDK is not served; the project's read frame
// and channel manager name it): who read a channel up to when, from a READ frame's JSON.
package com.sendbird.android.channel

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.user.User
import session.SessionState

class ReadStatus(val reader: User, val timestamp: Long, val channelUrl: String, val channelType: ChannelType) {
    companion object {
        internal fun from(context: SessionState, json: JsonObject): ReadStatus = ReadStatus(
            User(context, json.getJsonObjectOrNull("user") ?: JsonObject()),
            json.getLongOrDefault("ts", 0L),
            json.getStringOrDefault("channel_url", ""),
            ChannelType.fromValue(json.getStringOrDefault("channel_type", ChannelType.GROUP.value)),
        )
    }
}
