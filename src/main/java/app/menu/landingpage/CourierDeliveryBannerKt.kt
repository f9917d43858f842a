/*
 * Draws a full-width card banner with the caller's text and a button with a fixed label that
 * passes taps back to the caller. The two private previews do not build the banner themselves.
 * Each one hands a prebuilt lambda from CourierDeliveryBannerSingletons to JetBridgeTheme, so both
 * show the same layout with different text.
 */
package app.menu.landingpage

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.linkify.UiText
import app.linkify.asString
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton

@Composable
private fun ToCourierDeliverBannerPreview() {

    JetBridgeTheme(
        true,
        content = CourierDeliveryBannerSingletons.droneDeliveryLambda
    )
}

@Composable
fun ToCourierDeliveryBanner(
    onClickListener: () -> Unit,
    textResource: UiText
) {
    // Padding is set on start, top and end only, so the card leaves no gap below itself. The test
    // tag lets UI tests find the banner.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = JetThemeValues.spacings.small, top = JetThemeValues.spacings.large, end = JetThemeValues.spacings.small)
            .wrapContentHeight()
            .testTag("TO_COURIER_BANNER_TEST_TAG"),
        shape = JetThemeValues.shapes.card,
        backgroundColor = JetThemeValues.colors.cardBackground,
        elevation = 0.dp,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the row width the button does not use, so long text
            // wraps instead of pushing the button out.
            Text(
                text = textResource.asString(),
                modifier = Modifier.weight(1f).padding(
                    horizontal = JetThemeValues.spacings.large,
                    vertical = JetThemeValues.spacings.small
                ),
                color = JetThemeValues.colors.cardContent,
                style = JetThemeValues.typography.body,
            )

            // The label comes from a fixed string resource, so only the text beside the button
            // differs per caller.
            PieButton(
                label = stringResource(StringResources2.courier_delivery_banner_button),
                onClick = onClickListener,
                variant = ButtonVariant2.Inverse,
                modifier = Modifier
                    .padding(JetThemeValues.spacings.medium)
                    .testTag("TO_COURIER_BUTTON_TEST_TAG"),
                size = ComponentSize2.ExtraSmall,
            )
        }

    }
}

@Composable
private fun ToCourierRobotDeliverBannerPreview() {
    // Same setup as the drone preview, but with the robot lambda.
    JetBridgeTheme(
        true,
        content = CourierDeliveryBannerSingletons.robotDeliveryLambda
    )
}
