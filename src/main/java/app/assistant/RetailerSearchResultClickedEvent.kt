/*
 * Immutable ChatEvent carrying a chat id plus a result's id and name.
 */
package app.assistant

data class RetailerSearchResultClickedEvent(
    val chatId: String,
    val id: String,
    val name: String,
) : ChatEvent
