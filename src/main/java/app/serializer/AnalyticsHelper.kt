/*
 * Forwards an analytics event type and its data to the main chat instance and returns that call's
 * result.
 */
package app.serializer

import chat.manager.ChatManager

internal object AnalyticsHelper {
    @JvmStatic
    fun trackEvent(type: String, data: Map<String, Any>): Boolean {
        return ChatManager.chatMainInstance.logEvent(type, data)
    }
}
