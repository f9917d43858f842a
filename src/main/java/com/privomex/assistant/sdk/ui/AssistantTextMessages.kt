/*
 * Renders one assistant reply as a top-aligned, start-arranged row around an animated text
 * message. The message's didAnimate flag decides whether the text animates, and the completion
 * callback sets that flag so later compositions read it as already played. When showQuickReplies
 * is true, chips for the reply's suggested actions are added as the footer. The same jumpToBottom
 * state is passed to both the animated text and the chips.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

/**
 * Text always comes from assistantResponse.text, while animation state lives on the separate
 * message object.
 */
@Composable
internal fun AssistantTextMessage(
    showQuickReplies: Boolean,
    message: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    jumpToBottom: MutableState<Long>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
) {

    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Marks the message as animated so the animation is not replayed
        val onRetry: () -> Unit = remember(message) {
            {
                // Remembered with message as key, so one lambda instance is reused across
                // recompositions until a different message object arrives.
                message.didAnimate = true
            }
        }
        // The second flag is true only for an unanimated message with quick replies shown; for
        // example, didAnimate = true yields false whatever showQuickReplies is.
        AnimatedAssistantContentMessage(
            message.didAnimate,
            !message.didAnimate && showQuickReplies,
            assistantResponse.text,
            onComplete = onRetry,
            jumpToBottom = jumpToBottom,
            footerContent = {
                if (showQuickReplies) {
                    // Both the chips and the text above come from the assistantResponse parameter.
                    QuickReplyChips(
                        suggestedActions = assistantResponse.suggestedActions,
                        onSuggestedActionClicked = onSuggestedActionClicked,
                        jumpToBottom = jumpToBottom,
                    )
                }
            },
        )
    }
}
