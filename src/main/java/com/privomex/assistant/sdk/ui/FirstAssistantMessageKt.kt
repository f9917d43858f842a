/*
 * Renders the first assistant message as a padded, top-aligned row whose content goes to
 * AnimatedAssistantContentMessage, with the intro chips nested inside unless hideChips is set. The
 * animation state lives on the message object itself. Calling markRead sets didAnimate, so later
 * compositions of the same message treat it as already animated. The text comes from the message's
 * own response, while the chip data comes from the separate assistantResponse parameter.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chips.wrapSet
import app.config3.QuickChip
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
fun FirstAssistantMessage(
    message: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.Message,
    showAnimation: Boolean,
    userQuickChips: Set<QuickChip>,
    actionHandler: ((AssistantAction) -> Unit),
    jumpToBottom: MutableState<Long>,
    hideChips: Boolean,
) {

    val didAnimate = message.didAnimate
    // A message animates only once: showAnimation true and didAnimate false gives true, and after
    // markRead runs the same message gives false.
    val animateThisMessage = !message.didAnimate &&
            showAnimation

    fun markRead() { message.didAnimate = true }

    val text = message.assistantResponse.text

    Row(Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        AnimatedAssistantContentMessage(
            didAnimate,
            animateThisMessage,
            text,
            ::markRead,
            jumpToBottom,
        ) {
            if (!hideChips) {
                AssistantIntroChipsContainer(
                    suggestedActions = if (assistantResponse.showChips) assistantResponse.suggestedActions else emptyList(),
                    userQuickChips = userQuickChips.wrapSet(),
                    actionHandler = actionHandler,
                    jumpToBottom = jumpToBottom,
                    useStableSqueeze = hideChips,

                    )
            }
        }
    }

}
