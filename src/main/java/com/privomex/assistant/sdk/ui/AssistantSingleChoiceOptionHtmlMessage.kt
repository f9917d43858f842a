/*
 * Shows an assistant HTML message that types itself out once, with a right-aligned row of tappable
 * chips for the single-choice options beneath it. The didAnimate flag on the DisplayMessage is
 * shared state. It is set when typing finishes, so later recompositions show the full text without
 * typing it again. A chip tap passes the chip's label and its action to the caller.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import app.theme3.JetThemeValues

@Composable
internal fun AssistantSingleChoiceOptionHtmlMessage(
    showOptions: Boolean,
    assistant: DisplayMessage.Assistant,
    option: UserAssistantResponse.HtmlMessageWithSingleChoiceOption,
    onOptionClicked: (String, DisplayAction) -> Unit,
    onTypingChanged: (Boolean) -> Unit = { _ -> },
    jumpToBottom: MutableState<Long>,
    onLinkClick: (String) -> Unit = {}
) {
    val didAnimate = assistant.didAnimate
    // Typing runs only while didAnimate is false and the options are visible. For example, with
    // didAnimate false and showOptions true the text types out, then onComplete sets didAnimate
    // and later passes start complete.
    val shouldType = !assistant.didAnimate && showOptions
    AnimatedAssistantContentHtmlMessage(
        initiallyComplete = didAnimate,
        animate = shouldType,
        messageText = option.message,
        onComplete = { assistant.didAnimate = true },
        jumpToBottom = jumpToBottom,
        onLinkClick = onLinkClick,
        bottomContent = {
            if (showOptions) {
                // Chips wrap onto new lines and align to the end, and animateContentSize animates
                // the height change as the row grows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center,
                    content = {
                        option.options.forEach { action ->
                            DisplayActionChip(action, onOptionClicked)
                        }
                        onTypingChanged(true)
                    }
                )
            } else {
                // With options hidden, each recomposition reports false instead.
                onTypingChanged(false)
            }
        },
    )
}

@Composable
private fun DisplayActionChip(
    action: DisplayAction,
    onOptionClicked: (String, DisplayAction) -> Unit,
) {
    // The label is both the chip's visible text and the first argument to onOptionClicked.
    val text = action.label

    AssistChip(
        modifier = Modifier
            .padding(end = 4.dp)
            .heightIn(min = 32.dp),
        onClick = {
            onOptionClicked(text, action)
        },
        shape = JetThemeValues.shapes.chip,
        label = {
            Text(
                text = action.label,
                modifier = Modifier,
                color = JetThemeValues.colors.chipLabel,
                style = JetThemeValues.typography.chipLabel
            )
        },
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = JetThemeValues.colors.chipBorder
        ),
    )
}
