/*
 * A closed hierarchy of assistant events in which each case carries only its own data, so a `when`
 * over it can be exhaustive without an else branch.
 */
package app.assistant.state

import app.upload.UploadState
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse

sealed class AssistantEvent {
    object Idle : AssistantEvent()
    data class Transcription(val phase: UploadState) : AssistantEvent()
    data class Waiting(val progressMessage: String? = null) : AssistantEvent()
    data class Reply(val response: UserAssistantResponse) : AssistantEvent()
    data class Error(val error: Throwable) : AssistantEvent()
}
