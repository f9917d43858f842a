/*
 * Renders an assistant reply in which a menu item is being customised. The reply text is shown
 * through AnimatedAssistantContentMessage, and for the latest message only, an editable item card
 * sits beneath it. The response's menu item is converted once into remembered editable state, and
 * every edit on the card is passed straight out through the caller's callbacks.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

import menu2.toEditableMenuItem
import ui.menuitemcard.MenuAgentMenuItemCard

@Composable
fun AssistantMenuAgentCustomizingItemMessage(
    isLatestMessage: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MenuAgentCustomizingItemResponse,
    onModifierChanged: (
        modifierGroup: EditableMenuItemModifierGroup,
        modifier: EditableMenuItemModifier,
    ) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
    jumpToBottom: MutableState<Long>,
) {
    // remember has no keys, so the conversion runs once while this composable stays in the
    // composition. A later assistantResponse with another item keeps showing the first converted
    // item. This state is only read here.
    val menuItem = remember { mutableStateOf(assistantResponse.menuItem.toEditableMenuItem()) }

    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Text animates only when it has not animated yet and this is the latest message.
        // onComplete sets didAnimate, so later recompositions show the text already visible.
        AnimatedAssistantContentMessage(
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && isLatestMessage,
            messageText = assistantResponse.text,
            onComplete = { assistantMessage.didAnimate = true },
            jumpToBottom = jumpToBottom,
            footerContent = {
                if (isLatestMessage) {
                    // Older messages show only the text, without the card.
                    AssistantMessageBubble(
                        widthFraction = 0.75f,
                        position = ItemPosition.LAST,
                    ) {
                        Column(horizontalAlignment = Alignment.Start) {
                            // The callbacks are forwarded unchanged, and this composable adds no
                            // handling of its own.
                            MenuAgentMenuItemCard(
                                item = menuItem.value,
                                onModifierChanged = onModifierChanged,
                                onMealPartChoiceChanged = onMealPartChoiceChanged,
                                onAddSimpleItemToOrder = onAddSimpleItemToOrder,
                                onApplyModifierGroup = onApplyModifierGroup
                            )
                        }
                    }
                }
            }
        )
    }
}
