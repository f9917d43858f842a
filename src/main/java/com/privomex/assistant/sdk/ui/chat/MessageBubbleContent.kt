/*
 * Renders a developer chat message as monospace, code-styled text that the user can select and
 * copy.
 */
package com.privomex.assistant.sdk.ui.chat

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.privomex.assistant.sdk.vm.AssistantDisplayMessage
import app.theme3.JetThemeValues

// Selectable monospace text of a developer message.
@Composable
internal fun MessageBubbleContent(message: AssistantDisplayMessage) {
    SelectionContainer {
        // The unchecked cast throws ClassCastException for any other message subtype, so callers
        // must pass only Developer messages.
        Text(
            text = (message as AssistantDisplayMessage.Developer).message,
            style = JetThemeValues.typography.codeStyle,
            color = JetThemeValues.colors.secondaryTextColor,
            fontFamily = FontFamily.Monospace,
        )
    }
}
