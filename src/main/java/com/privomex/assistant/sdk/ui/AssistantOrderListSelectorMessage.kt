/*
 * Shows an assistant chat message whose text may animate in, followed by a column of tappable
 * cards, one for each order in the response's options. Animation is controlled by the message's
 * mutable didAnimate flag: it is read to decide whether to animate and set once the animation
 * completes, so the text plays at most once per message. Each card shows the retailer logo,
 * retailer name and a formatted order number. Tapping a card hands the chosen order and its list
 * position back through onOrderConfirmed.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings

import com.privomex.assistant.sdk.clients.assistant.model.MessageOption
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage

import app.theme3.JetThemeValues

@Composable
fun AssistantOrderListSelector(
    shouldAnimate: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.OrderSelection,
    onOrderConfirmed: (OrderDetails, Int) -> Unit,
    jumpToBottom: MutableState<Long>,
) {

    // Animates only when the caller allows it and this message has not animated yet; a message
    // with didAnimate already true gets false here even if shouldAnimate is true.
    val animate = !assistantMessage.didAnimate && shouldAnimate
    val messageText = assistantMessage.assistantResponse.text

    // Already-animated messages start visible, and onComplete sets didAnimate so later
    // recompositions do not replay the animation; jumpToBottom is passed through unchanged.
    AnimatedAssistantContentMessage(
        initiallyVisible = assistantMessage.didAnimate,
        animateText = animate,
        messageText = messageText,
        onComplete = { assistantMessage.didAnimate = true },
        jumpToBottom = jumpToBottom,
        footerContent = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The index is the order's position in options, so the callback can tell apart two
            // orders at different positions even if their details match.
            assistantResponse.options
                .forEachIndexed { index, message ->
                    val orderDetails = message

                    // The whole card is the tap target, not only its text or logo.
                    ElevatedCard(
                        modifier = Modifier.clickable(
                            onClick = { onOrderConfirmed(orderDetails, index) }
                        ),
                        colors = CardDefaults.elevatedCardColors(
                            containerColor = JetThemeValues.colors.cardBackground
                        ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .wrapContentHeight()
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val logoUrl = orderDetails.retailer
                                .logoUrl
                            // The retailer name is given as the title alongside the logo URL.
                            RetailerLogo(
                                logoUrl = logoUrl,
                                title = orderDetails.retailer
                                    .name,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Column(
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = orderDetails.retailer.name,
                                    color = JetThemeValues.colors.cardContent,
                                    style = JetThemeValues.typography.cardTitle
                                )

                                Spacer(modifier = Modifier.height(4.dp))

                                Row(
                                    verticalAlignment = Alignment.Top // This aligns items from the top
                                ) {
                                    // A null contentDescription marks the star as decorative, so
                                    // accessibility services skip it.
                                    Image(
                                        painter = painterResource(AppDrawables.star),
                                        contentDescription = null
                                    )
                                    Spacer(modifier = Modifier.width(4.dp)) // Space between the star and the order number

                                    // A null order number is replaced with an empty string, so the
                                    // format string still receives an argument rather than null.
                                    Text(
                                        text = stringResource(
                                            AssistantStrings.assistant_chat_order_number,
                                            orderDetails.orderNumber ?: ""
                                        ),
                                        color = JetThemeValues.colors.cardContent,
                                        style = JetThemeValues.typography.cardSubtitle
                                    )
                                }
                            }
                        }
                    }

                    // Placed after every card, including the last, so 8dp of space also follows
                    // the final card.
                    Spacer(modifier = Modifier.height(8.dp))
                }

        }
        },
    )
}
