/*
 * Immutable ChatEvent carrying chat and question ids plus category, action and label strings.
 */
package app.assistant

data class HelpTrackingEvent(
    val chatId: String,
    val questionId: String,
    val category: String,
    val action: String,
    val label: String,
) : ChatEvent
