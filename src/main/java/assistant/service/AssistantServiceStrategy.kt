/*
 * Declares the single suspend entry point for sending a message to the assistant. Results reach
 * the caller only through the two callbacks, not a return value, and as a sealed class its
 * subclasses must share this package and module.
 */
package assistant.service

import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse

sealed class AssistantServiceStrategy {
  abstract suspend fun assist(
      message: String,
      hasUserConsent: Boolean,
      isRebrandedUi: Boolean,
      data: AssistantArgs,
      showLoadingIndicator: Boolean,
      onResponse: (response: UserAssistantResponse) -> Unit,
      onSuggestedActions: (suggestedActions: List<SuggestedAction>) -> Unit
  )
}
