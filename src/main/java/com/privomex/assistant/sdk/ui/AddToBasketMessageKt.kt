/*
 * Builds the chat row shown when the assistant adds items to the basket. The assistant text is
 * animated, with the retailer header and menu item cards as extra content, and an upsell bubble
 * plus optional quick-reply chips as footer. Whether the text animates depends on the message's
 * didAnimate flag. The onComplete callback sets that flag, so once it is true, later compositions
 * pass animateText false and show the text as initially visible. Quick-reply taps are routed by
 * action type to the retailer, basket or generic callbacks supplied by the caller. jumpToBottom is
 * handed unchanged to both the animated message and the chips.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme3.AppTheme
import theme.JetTheme

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.DisplayMessage

@Composable
fun AddToBasketMessage(
    showQuickReplies: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    retailer: Retailer,
    items: List<DisplayMenuItem>,
    upsellMessage: String,
    suggestedActions: List<SuggestedAction>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    onBasketActionClicked: () -> Unit,
    onRetailerClicked: (Retailer) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    // A message that has already finished animating is shown as initially visible instead of being
    // revealed again.
    val animationFinished = assistantMessage.didAnimate
    // Animation runs only for a message not yet animated, and only when quick replies are shown.
    // For example, didAnimate false with showQuickReplies true gives true, while showQuickReplies
    // false gives false even for a fresh message.
    val showActions = !assistantMessage.didAnimate && showQuickReplies
    val text = assistantMessage.assistantResponse.text

    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        AnimatedAssistantContentMessage(
            initiallyVisible = animationFinished,
            animateText = showActions,
            messageText = text,
            onComplete = { assistantMessage.didAnimate = true },
            jumpToBottom = jumpToBottom,
            maxWidthFraction = 1f,
            footerContent = {
                Column(horizontalAlignment = Alignment.Start) {
                    // Ensure proper top padding before the message bubble
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The upsell bubble uses the LAST position, following the
                        // MIDDLE-positioned bubble that holds the retailer content.
                        AssistantMessageBubble(position = ItemPosition.LAST) {
                            Text(
                                text = upsellMessage,
                                style = AppTheme.typography.body,
                                color = AppTheme.colors.textDefault
                            )
                        }
                    }
                    // Chips render only when showQuickReplies is true. The routing below matches
                    // action types as exact strings: VIEW_FULL_MENU goes to onRetailerClicked with
                    // this retailer, GO_TO_BASKET goes to onBasketActionClicked, and every other
                    // type goes to onSuggestedActionClicked.
                    if (showQuickReplies) {
                        QuickReplyChips(
                            suggestedActions = suggestedActions,
                            jumpToBottom = jumpToBottom,
                            onSuggestedActionClicked = { action ->
                                when (action.type) {
                                    "VIEW_FULL_MENU" -> onRetailerClicked(retailer)
                                    "GO_TO_BASKET" -> onBasketActionClicked()
                                    else -> onSuggestedActionClicked(action)
                                }
                            }
                        )
                    }
                }
            },
            extraContent = {
                AssistantMessageBubble(position = ItemPosition.MIDDLE) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // At most three cuisine names are shown. Five cuisines yield the first
                        // three in list order, and an empty list yields no titles.
                        val displayCuisines = retailer.cuisines
                            .take(3)
                            .map { it.name }

                        RetailerInfoHeader(
                            onClick = { },
                            title = retailer.name,
                            logoUrl = retailer.logoUrl,
                            rating = retailer.rating,
                            reviewCount = retailer.ratingCount,
                            cuisineTitles = displayCuisines,
                            deals = emptyList()
                        )
                        // One card is drawn per item, in list order. An empty list leaves only the
                        // header inside the bubble.
                        items.forEach { menuItem ->
                            InstantMenuItemCard(
                                menuItem = menuItem,
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * This preview uses a retailer with no cuisines, no items or actions, and quick replies off. Only
 * the message text, the retailer header and the upsell bubble appear, and the text is not
 * animated.
 */
@Preview
@Composable
private fun AssistantInstantOrderItemsMessagePreview() {
    JetTheme(
        content = {
            AddToBasketMessage(
                assistantMessage = DisplayMessage.Assistant(
                    "a",
                    UserAssistantResponse.Message(
                        text = "Randomized Order Status Message.",
                    )
                ),
                retailer = Retailer(
                    id = "1",
                    cuisines = emptyList(),
                    isPermanentlyClosed = false,
                    name = "abcd",
                    logoUrl = "https://via.placeholder.com/300",
                    ratingCount = 0,
                    rating = 0.0
                ),
                items = emptyList(),
                suggestedActions = emptyList(),
                showQuickReplies = false,
                onRetailerClicked = { /* no-op for preview */ },
                onBasketActionClicked = { /* no-op */ },
                jumpToBottom = remember { mutableLongStateOf(0L) },
                onSuggestedActionClicked = {},
                upsellMessage = "No cheap deals for now, but here's a crowdfavourite:"
            )
        }
    )
}
