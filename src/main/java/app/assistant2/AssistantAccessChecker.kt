/*
 * Gates assistant chat per user through the feature check, passing an empty email when none is
 * given.
 */
package app.assistant2

import com.renvalio.experiment.fullstack.AssistantChatFeature

class AssistantAccessChecker(
    private val assistantChatFeature: AssistantChatFeature
) {

    fun isAssistantAllowed(userEmail: String?): Boolean =
        assistantChatFeature.isAssistantChatAvailable(userEmail ?: "")
}
