/*
 * Chat command "/help" that appends one developer message listing each command in the given list,
 * one per line.
 */
package assistant.command

import chat.command.ChatCommand
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.vm.JetAssistantViewModel

class HelpCommand(
    private val commands: List<ChatCommand>,
    private val viewModel: JetAssistantViewModel,
) : ChatCommand(
    name = "help",
    description = "Shows this help",
    command = {
        buildHelpMessage(
            viewModel,
            commands,
        )
    },
) {
    companion object {
        private fun buildHelpMessage(
            model: JetAssistantViewModel,
            commands: List<ChatCommand>,
        ) {
            // Commands are joined with newlines, so an empty list produces a message with empty
            // text.
            model.messages.add(
                DisplayMessage.Developer(
                    message = commands.joinToString("\n") {
                        formatCommand(it)
                    },
                ),
            )
        }

        /**
         * For example, name "clear" with description "Clears the chat history" gives "/clear -
         * Clears the chat history".
         */
        private fun formatCommand(it: ChatCommand): CharSequence {
            return "/${it.name} - ${it.description}"
        }
    }
}
