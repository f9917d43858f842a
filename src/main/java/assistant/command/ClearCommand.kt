/*
 * Chat command "/clear" that starts a new session on the view model, and only when the command
 * runs, not when it is built.
 */
package assistant.command

import chat.command.ChatCommand
import com.privomex.assistant.sdk.vm.JetAssistantViewModel

class ClearCommand(vm: JetAssistantViewModel) : ChatCommand(
    name = "clear",
    description = "Clears the chat history",
    command = {
        clearSession(vm)
    }
) {
    companion object {
        private fun clearSession(model: JetAssistantViewModel) {
            model.newSession()
        }
    }
}
