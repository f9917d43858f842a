/*
 * Holds three delivery flags for a message, parsed from and written to JSON under the same
 * snake_case keys.
 */
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault

data class MessageEvents(
    val sendPushNotification: Boolean,
    val updateUnreadCount: Boolean,
    val updateLastMessage: Boolean
) {
    /**
     * Any missing key defaults to true, so an empty object turns on push, unread count and last
     * message updates.
     */
    constructor(obj: JsonObject) : this(
        sendPushNotification = obj.getBooleanOrDefault("send_push_notification", true),
        updateUnreadCount = obj.getBooleanOrDefault("update_unread_count", true),
        updateLastMessage = obj.getBooleanOrDefault("update_last_message", true)
    )

    fun toJson(): JsonObject {
        return JsonObject().also {
            it.addProperty("send_push_notification", sendPushNotification)
            it.addProperty("update_unread_count", updateUnreadCount)
            it.addProperty("update_last_message", updateLastMessage)
        }
    }
}
