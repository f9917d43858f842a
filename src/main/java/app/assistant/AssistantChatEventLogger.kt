/*
 * Holds one callback that receives ChatEvent values as they occur.
 */
package app.assistant

data class AssistantChatEventLogger(
    val onEvent: (ChatEvent) -> Unit
)
