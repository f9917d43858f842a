package app.analytics.events

/**
 * The screen that the assistant chat's analytics events name. Every chat, whatever its id, shows
 * on the one assistant chat screen, so the id does not change the name.
 */
internal object ScreenNameFactory {

    private const val ASSISTANT_CHAT_SCREEN = "ai_assistant_chat"

    fun buildScreenName(chatId: String): String = ASSISTANT_CHAT_SCREEN
}
