/*
 * Draws a flat card holding a robot icon, a message and a small button in one row, with the button
 * forwarding clicks to the caller's listener. The composable keeps no state, and its texts come
 * from string resources. The test tags on the card and the button let UI tests find them, and a
 * private preview renders the banner inside the app theme.
 */
package app.menu.landingpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import drawables.PieIconIds

@Composable
fun RobotDeliveryBanner(onClickListener: () -> Unit) {
    // Elevation 0 keeps the card flat, so only the cardBackground colour sets it apart; with no
    // bottom padding, the gap below depends on what follows.
    Card(
        modifier =
            Modifier
                .padding(
                    start = AppTheme.spacings.medium,
                    top = AppTheme.spacings.large,
                    end = AppTheme.spacings.medium,
                )
                .wrapContentWidth()
                .testTag("TO_ROBOT_BANNER_TEST_TAG"),
        shape = AppTheme.shapes.medium,
        backgroundColor = AppTheme.colors.cardBackground,
        elevation = 0.dp,
    ) {
        // CenterVertically lines up the icon, the message and the button against each other.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The small padding around the 24 dp icon sets its distance from the card's start
            // edge.
            Box(
                modifier = Modifier.padding(all = AppTheme.spacings.small),
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    painter = painterResource(id = PieIconIds.ic_pie_technology_robot),
                    contentDescription = "",
                    tint = AppTheme.colors.onSurface,
                    modifier = Modifier.size(24.dp),
                )
            }
            // Weight 1f lets the message fill the space between the icon and the button and wrap
            // when long, keeping the button at the end.
            Text(
                text = stringResource(id = StringResources2.robot_delivery_banner_message),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.bodyMedium,
            )
            // A click calls onClickListener directly, and the button's own padding spaces it from
            // the card's end edge.
            PieButton(
                label = stringResource(id = StringResources2.drone_delivery_banner_button),
                onClick = onClickListener,
                variant = ButtonVariant2.PrimaryAlternative,
                modifier = Modifier.padding(all = AppTheme.spacings.small).testTag("TO_DRONE_BUTTON_TEST_TAG"),
                size = ComponentSize2.ExtraSmall,
            )
        }
    }
}

/**
 * Renders the banner with a no-op listener inside JetBridgeTheme for the IDE preview.
 */
@Composable
private fun ToRobotDeliverBannerPreview() {
    JetBridgeTheme(true) {
        RobotDeliveryBanner({})
    }
}
