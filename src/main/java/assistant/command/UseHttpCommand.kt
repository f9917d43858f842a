/*
 * Chat command "/usehttp" that sets the view model's operating mode to the plain HTTP transport
 * type when run.
 */
package assistant.command

import chat.command.ChatCommand
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import app.config3.TransportType

class UseHttpCommand(private val viewModel: JetAssistantViewModel) : ChatCommand(
    name = "usehttp",
    description = "Use HTTP communication",
    command = {
        switchToHttp(viewModel)
    },
) {
    companion object {
        private fun switchToHttp(model: JetAssistantViewModel) {
            // Only the TransportType argument sets this apart from "/usehttpstreaming".
            model.setOperatingMode(
                TransportType.Http,
            )
        }
    }
}
