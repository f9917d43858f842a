/*
 * Renders an assistant reply as a padded row with text that may animate, followed by a bubble
 * listing one card per retailer. didAnimate decides whether the content starts visible and whether
 * the text animates. onComplete sets it to true, so later compositions skip the animation.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
fun AssistantRetailerListMessage(
    canAnimate: Boolean,
    jumpToBottom: MutableState<Long>,
    assistantMessage: DisplayMessage.Assistant,
    retailers: List<Retailer>,
    onRetailerClicked: (Retailer, Int) -> Unit
) {
    Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.Top) {
        AnimatedAssistantContentMessage(
            jumpToBottom = jumpToBottom,
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && canAnimate,
            messageText = assistantMessage.assistantResponse.text,
            onComplete = { acknowledgeMessage(assistantMessage) },
        ) {
            AssistantMessageBubble(
                position = ItemPosition.LAST,
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    // Each card gets the retailer's zero-based position, for example 2 for the
                    // third entry, along with the click callback that takes a retailer and an Int.
                    retailers.forEachIndexed { index, retailer ->
                        RetailerCard(
                            onRetailerClicked = onRetailerClicked,
                            retailer = retailer,
                            index = index,
                        )
                        // A spacer follows every card, including the last one, so the bubble
                        // always ends with 8 dp of extra space.
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

// Marks the message as animated so the animation is not replayed.
private fun acknowledgeMessage(assistant: DisplayMessage.Assistant) {
    assistant.didAnimate = true
}
