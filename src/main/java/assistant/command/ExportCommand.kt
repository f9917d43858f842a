/*
 * Chat command "/export" that serializes the view model's current messages to JSON and places that
 * text on the system clipboard as plain text.
 */
package assistant.command

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import chat.command.ChatCommand
import com.privomex.assistant.sdk.model.ExportData
import com.privomex.assistant.sdk.vm.JetAssistantViewModel
import kotlinx.serialization.json.Json

class ExportCommand(
    private val application: Application,
    private val viewModel: JetAssistantViewModel,
) : ChatCommand(
    name = "export",
    description = "Exports the chat history to the clipboard",
    command = {
        exportToClipboard(
            application,
            viewModel,
        )
    },
) {
    companion object {
        private fun exportToClipboard(application: Application, model: JetAssistantViewModel) {
            val clipboard =
                application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val json = Json
            // toList() takes a new list of the messages at call time, and ExportData wraps that
            // snapshot for encoding.
            val exportedJson: String =
                json.encodeToString(ExportData.serializer(), ExportData(model.messages.toList()))
            // "conversation" is the clip label, and setPrimaryClip replaces whatever clip was
            // there before.
            val clip = ClipData.newPlainText("conversation", exportedJson)
            clipboard.setPrimaryClip(clip)
        }
    }
}
