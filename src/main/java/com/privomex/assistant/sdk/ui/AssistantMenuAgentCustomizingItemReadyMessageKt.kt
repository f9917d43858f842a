/*
 * Renders an assistant chat message for a menu item that has finished customizing. It shows
 * animated text and, for the last message in a group, a card for adding the item to the basket.
 * The item is converted once into editable form and held in remembered state that the card reads.
 * Whether the text animates is tracked on the message's didAnimate flag.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMenuItem
import menu2.toEditableMenuItem
import ui.menuitemcard.MenuAgentMenuItemReadyCard

@Composable
fun AssistantMenuAgentCustomizingItemReadyMessage(
    isLastInGroup: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemReadyResponse,
    onConfirmAddItemToBasket: (
        Retailer,
        EditableMenuItem,
        Int
    ) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // remember has no keys, so the conversion runs only on first composition of this slot, and
    // later recompositions keep the stored item.
    val menuItemState = remember { mutableStateOf(assistantResponse.menuItem.toEditableMenuItem()) }
    val menuItem by menuItemState

    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Text animates only when didAnimate is false and isLastInGroup is true. onComplete then
        // sets the flag, so later compositions start visible without animating again.
        AnimatedAssistantContentMessage(
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && isLastInGroup,
            messageText = assistantMessage.assistantResponse.text,
            onComplete = { assistantMessage.didAnimate = true },
            jumpToBottom = jumpToBottom
        ) {
            // Messages that are not last in their group show only the text, with no bubble or
            // card.
            if (isLastInGroup) {
                AssistantMessageBubble(
                    position = ItemPosition.LAST
                ) {
                    // The retailer is always Retailer.empty(), never taken from the response.
                    MenuAgentMenuItemReadyCard(
                        menuItem = menuItem,
                        retailer = Retailer.empty(),
                        onConfirmAddItemToBasket = onConfirmAddItemToBasket,
                    )
                }
            }
        }
    }
}
