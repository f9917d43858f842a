/*
 * Shows a full-width banner for an order's chat, with a round bike icon, a fixed title, a
 * description chosen by the model, and a chat button that hands the model's chatId to the caller's
 * callback. When the banner enters composition, a launched effect waits DELAY_TRACKING and then
 * calls trackImpression on the model. ChatButton stacks the button in a ConstraintLayout and draws
 * a small round badge on it only when hasNotification is true. A preview composes the banner
 * inside the theme with a click handler that does nothing.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.order.model.DorleNiaEntryUiModel
import app.orders.preview.ChatBannerPreviewProvider
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.IconContent as PieIconContent
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import kotlinx.coroutines.delay

@Composable
fun DorleNiaEntryComponent(
    uiModel: DorleNiaEntryUiModel,
    onChatClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reports the impression once, after the banner has been shown for a moment.
    LaunchedEffect(Unit) {
        // If the banner leaves composition before this delay ends, the coroutine is cancelled here
        // and trackImpression is never called. Because the key is Unit, a new uiModel does not
        // restart the effect, and the block keeps the uiModel from the first composition.
        delay(DELAY_TRACKING)
        uiModel.trackImpression()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.bannerBackground)
            .padding(
                horizontal = JetThemeValues.spacings.small,
                vertical = JetThemeValues.spacings.extraSmall
            )
            .testTag("orders_courier_chat_component"),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top
        ) {
            // The clip comes before background, so the circle shape masks the background drawn
            // after it. align(CenterVertically) centres this icon in the row even though the Row
            // aligns its children to the top.
            Box(
                modifier = Modifier.clip(JetThemeValues.shapes.round)
                    .size(JetThemeValues.spacings.large)
                    .align(Alignment.CenterVertically)
                    .background(JetThemeValues.colors.iconBackground)
            ) {
                // The null contentDescription marks the bike as decorative, so accessibility
                // services skip it, while the chat button carries its own label.
                Image(
                    modifier = Modifier.align(Alignment.Center).size(18.dp),
                    imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_travel_transport_bike),
                    contentDescription = null,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(JetThemeValues.colors.content)
                )
            }

            Spacer(Modifier.width(JetThemeValues.spacings.small))
            // weight(1f) gives the text column all the width left over after the icon, both
            // spacers and the button, so long text wraps instead of pushing the button out of the
            // row.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.testTag("orders_courier_chat_title"),
                    style = JetThemeValues.typography.title,
                    text = stringResource(OrdersStrings.orders_courier_chat_banner_title),
                    color = JetThemeValues.colors.content
                )
                // The description is a string resource id taken from the model, so the model picks
                // which text appears here while the title above stays the same.
                Text(
                    modifier = Modifier.testTag("orders_courier_chat_description"),
                    style = JetThemeValues.typography.body,
                    text = stringResource(uiModel.description),
                    color = JetThemeValues.colors.content
                )
            }
            Spacer(Modifier.width(JetThemeValues.spacings.small))
            ChatButton(uiModel, onChatClick)
        }
    }
}

@Composable
private fun ChatButton(
    uiModel: DorleNiaEntryUiModel,
    onChatClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier
            .size(JetThemeValues.spacings.extraLarge)
    ) {
        // The icon reference is used only when hasNotification is true, and an unused reference
        // adds no layout.
        val (button, icon) = createRefs()
        PieIconButton(
            icon = PieIconContent.AccessibleIcon(
                painterRes(PieIconIds.ic_pie_chat_chat),
                stringResource(OrdersStrings.orders_courier_chat_entry_cta_content_description)
            ),
            variant = ButtonKind.GhostSecondary,
            modifier = Modifier
                .background(JetThemeValues.colors.buttonBackground, JetThemeValues.shapes.round)
                .size(JetThemeValues.spacings.extraLarge)
                .constrainAs(button) {
                    // Linking both the start and the end to the parent centres the button
                    // horizontally. No vertical constraint is given, so the button sits at the top
                    // of the container.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            onClick = { onChatClick(uiModel.chatId) },
            size = ButtonSize.Small
        )

        if (uiModel.hasNotification) {
            Box(
                modifier = Modifier
                    .background(JetThemeValues.colors.badgeBackground, JetThemeValues.shapes.round)
                    .border(
                        JetThemeValues.spacings.tiny,
                        JetThemeValues.colors.badgeBorder,
                        JetThemeValues.shapes.round
                    )
                    .size(JetThemeValues.spacings.small)
                    .testTag("orders_courier_chat_icon")
                    .constrainAs(icon) {
                        // The badge is placed 25 dp from the container's start and moved 4 dp up
                        // past its top through the negative margin.
                        start.linkTo(parent.start, margin = 25.dp)
                        top.linkTo(parent.top, margin = (-4).dp)
                    }
            )
        }
    }
}

/**
 * Composes the banner once for each model that ChatBannerPreviewProvider yields, inside
 * JetBridgeTheme(true), with clicks ignored.
 */
@Composable
private fun DorleNiaEntryComponentPreview(
    @PreviewParameter(ChatBannerPreviewProvider::class)
    uiModel: DorleNiaEntryUiModel
) = JetBridgeTheme(true) {
    DorleNiaEntryComponent(
        uiModel,
        onChatClick = ::ignoreChatClick
    )
}

/**
 * delay takes milliseconds, so 1000L means the banner must stay composed for one second before the
 * impression is reported.
 */
private const val DELAY_TRACKING = 1000L

/**
 * This function matches the (String) -> Unit shape so the preview can pass it as a function
 * reference.
 */
private fun ignoreChatClick(it: String) {
    //no-op
}
