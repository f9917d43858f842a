/*
 * Chat command "/usehttpstreaming" that sets the view model's operating mode to the HTTP streaming
 * transport type when run.
 */
package assistant.command

import chat.command.ChatCommand
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import app.config3.TransportType

class UseHttpStreamingCommand(private val viewModel: JetAssistantViewModel) : ChatCommand(
    name = "usehttpstreaming",
    description = "Use http streaming communication",
    command = {
        switchToHttpStreaming(viewModel)
    },
) {
    companion object {
        private fun switchToHttpStreaming(model: JetAssistantViewModel) {
            // This is the same view model call as "/usehttp" and differs only in the TransportType
            // passed.
            model.setOperatingMode(
                TransportType.HttpStreaming,
            )
        }
    }
}
