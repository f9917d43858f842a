/*
 * Chat command "/info" that appends a developer message holding the view model's current chatId
 * value.
 */
package assistant.command

import chat.command.ChatCommand
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.vm.JetAssistantViewModel

class InfoCommand(vm: JetAssistantViewModel) : ChatCommand(
    name = "info",
    description = "Prints developer info such as chatId",
    command = {
        addInfo(
            vm,
        )
    },
) {
    companion object {
        private fun addInfo(model: JetAssistantViewModel) {
            model.messages.add(
                DisplayMessage.Developer(
                    message = model.chatId.value,
                ),
            )
        }
    }
}
