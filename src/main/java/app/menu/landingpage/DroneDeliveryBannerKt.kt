/*
 * Draws a flat banner card with a drone icon, a message and a small button that forwards clicks to
 * the caller's callback. The icon, message and button sit left to right in one row. All spacing,
 * colors, shape and text style come from JetThemeValues, so the banner follows the active theme.
 * Test tags on the card and the button let UI tests find each one on its own. A preview shows the
 * banner inside JetBridgeTheme with a click handler that does nothing.
 */
package app.menu.landingpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as PieSize
import drawables.PieIconIds

@Composable
fun DroneDeliveryBanner(onClickListener: () -> Unit) {
    val spacings = JetThemeValues.spacings
    val colors = JetThemeValues.colors

    // The top inset is used only for top padding. Start and end use the side inset, and no bottom
    // padding is set.
    val spacing = spacings.topInset

    // Zero elevation keeps the card flat with no shadow, and wrapContentHeight makes its height
    // follow the row inside it.
    Card(
        modifier = Modifier
            .padding(
                start = spacings.sideInset,
                top = spacing,
                end = spacings.sideInset
            )
            .wrapContentHeight()
            .testTag("TO_DRONE_BANNER_TEST_TAG"),
        shape = JetThemeValues.shapes.cardShape,
        backgroundColor = colors.bannerBackground,
        elevation = 0.dp
    ) {
        // Vertical centering lines up the icon, the text and the button on one center line, even
        // when the message wraps onto several lines.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier.padding(spacings.itemPadding),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(PieIconIds.ic_pie_misc_drone),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = colors.bannerContent
                )
            }

            // A Row measures the unweighted icon box and button first. The weighted text then gets
            // the width that is left, so a long message wraps instead of pushing the button out of
            // the card.
            Text(
                text = stringResource(StringResources.drone_delivery_banner_message),
                modifier = Modifier.weight(1f),
                color = colors.bannerContent,
                style = JetThemeValues.typography.bannerText
            )

            // The click goes straight to onClickListener, so the caller decides what happens. This
            // button has its own test tag, separate from the card's.
            PieButton(
                label = stringResource(StringResources.drone_delivery_banner_button),
                onClick = onClickListener,
                variant = ButtonVariant.Inverse,
                modifier = Modifier
                    .padding(spacings.itemPadding)
                    .testTag("TO_DRONE_BUTTON_TEST_TAG"),
                size = PieSize.ExtraSmall
            )
        }
    }
}

/**
 * Renders the banner with a no-op click handler for design-time viewing only.
 */
@Preview
@Composable
private fun ToDroneDeliverBannerPreview() = JetBridgeTheme(true) {
    DroneDeliveryBanner(
        onClickListener = {

        }
    )
}
