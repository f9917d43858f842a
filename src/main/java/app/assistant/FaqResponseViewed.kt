/*
 * Immutable ChatEvent carrying a chat id and a question id, compared by value.
 */
package app.assistant

data class FaqResponseViewed(
    val chatId: String,
    val questionId: String,
) : ChatEvent
