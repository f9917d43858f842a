/*
 * Renders a menu agent reply as a padded row of text that may animate, with suggestion chips that
 * may appear in its footer. The message's didAnimate flag controls the flow. It decides whether
 * the content starts visible and whether the text animates. The onComplete callback then sets it
 * to true, so later compositions show the text at once and do not replay the animation.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
fun AssistantMenuAgentMessage(
    showChips: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentResponse,
    chipsEnabled: Boolean,
    onSuggestionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.Top) {
        AnimatedAssistantContentMessage(
            jumpToBottom = jumpToBottom,
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && showChips,
            messageText = assistantResponse.text,
            onComplete = { markAssistantRead(assistantMessage) },
            footerContent = {
                if (showChips) {
                    // showChips decides whether the chip container exists at all, while
                    // chipsEnabled is passed on as that container's own showChips argument.
                    MenuAgentChipsContainer(
                        showChips = chipsEnabled,
                        suggestedActions = assistantResponse.suggestedActions,
                        onSuggestionClicked = onSuggestionClicked,
                        jumpToBottom = jumpToBottom
                    )
                }
            }
        )
    }
}

// Marks the message as animated so the animation is not replayed.
private fun markAssistantRead(assistant: DisplayMessage.Assistant) {
    assistant.didAnimate = true
}
