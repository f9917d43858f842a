/*
 * Maps each assistant endpoint to the API path string it calls.
 */
package app.assistant

enum class AssistantEndpoint(val apiName: String) {
    ASSIST("assistant/assist"),
    TEXT_ASSISTANT("chat/stream")
}
