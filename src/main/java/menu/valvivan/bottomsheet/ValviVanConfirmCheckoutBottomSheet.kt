/*
 * Draws the body of a checkout confirmation sheet: a scrollable upper area with an illustration, a
 * title, a message and, for restricted items, an age warning, placed above a fixed footer with a
 * confirm button and a back button. The primary button calls onCheckoutClicked. The system back
 * gesture and the secondary button both call onBackClicked, so the caller owns both outcomes. The
 * scroll state created for the upper area is also read by the footer, which shows a shadow only
 * while more content lies below. Two previews render the warning on its own and the full content
 * with a restricted item.
 */
package menu.valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode
import app.resources.DrawableIds
import app.resources4.StringResources2
import app.theme3.JetTheme
import app.theme.JetBridgeTheme

/**
 * isRestrictedItem changes two things: the primary button's label and whether the age warning is
 * shown. The modifier applies only to the outer column.
 */
@Composable
fun ValviVanConfirmCheckoutContent(
    onCheckoutClicked: () -> Unit,
    onBackClicked: () -> Unit,
    isRestrictedItem: Boolean,
    modifier: Modifier = Modifier,
) {
    // Intercepts system back while this content is composed, so back runs the same callback as the
    // secondary button instead of the default navigation.
    BackHandler { onBackClicked() }
    // Only the bottom system-bar inset is padded, which keeps the buttons above the navigation
    // bar. Top and side insets are left to the container.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            .testTag("group_ordering_submit_modal"),
    ) {
        // Created outside the scrolling column so the footer below can read canScrollForward from
        // the same state.
        val verticalScrollState = rememberScrollState()
        // weight(1f, fill = false) lets this column take only the height left after the footer
        // when the content is tall, and then it scrolls. When the content fits, it keeps its
        // natural height, so the buttons sit directly under the text.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = JetTheme.spacings.medium,
                    top = JetTheme.spacings.medium,
                    end = JetTheme.spacings.medium,
                )
                .verticalScroll(verticalScrollState)
                .weight(1f, fill = false),
        ) {
            // Decorative: a null contentDescription makes accessibility services skip it. It has a
            // fixed 180dp height and is centred.
            Image(
                painterResource(DrawableIds.img_pie_communicate_1_large),
                contentDescription = null,
                modifier = Modifier
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
            )
            Text(
                text = stringResource(StringResources2.group_ordering_confirm_checkout_modal_title),
                color = JetTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.headline,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetTheme.spacings.small),
            )
            Text(
                text = stringResource(StringResources2.group_ordering_confirm_checkout_modal_message),
                color = JetTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = JetTheme.spacings.medium),
            )
            // Placed inside the scrolling area, so the warning scrolls with the text and never
            // pushes the footer off screen.
            if (isRestrictedItem) {
                AgeVerificationDialog()
            }
        }
        val buttonsBaseModifier = Modifier.fillMaxWidth()
        // Kept outside the scrolling column, so the buttons stay visible. The background comes
        // after the shadow, so the surface colour covers content behind the footer.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = buttonsBaseModifier
                // Shadow above the buttons only while there is more content to scroll to
                .then(
                    if (verticalScrollState.canScrollForward) {
                        // canScrollForward is a state read, so scrolling recomposes this. While
                        // content remains below the viewport the shadow shows, and once the user
                        // reaches the end it is removed.
                        buttonsBaseModifier.shadow(elevation = 12.dp)
                    } else {
                        buttonsBaseModifier
                    }
                )
                .background(color = JetTheme.colors.surface),
        ) {
            // Both branches use the same onClick and test tag and differ only in label, so tests
            // find the primary button by one tag in either case.
            if (isRestrictedItem) {
                PieButton(
                    label = stringResource(StringResources2.group_ordering_confirm_restricted_item_checkout_modal_primary_button),
                    onClick = onCheckoutClicked,
                    modifier = Modifier
                        .padding(
                            start = JetTheme.spacings.medium,
                            top = JetTheme.spacings.medium,
                            end = JetTheme.spacings.medium,
                        )
                        .testTag("group_ordering_confirm_checkout_positive_button"),
                    variant = ButtonVariant.Primary,
                    size = Size2.Medium,
                    sizeMode = SizeMode.Fluid,
                )
            } else {
                PieButton(
                    label = stringResource(StringResources2.group_ordering_confirm_checkout_modal_primary_button),
                    onClick = onCheckoutClicked,
                    modifier = Modifier
                        .padding(
                            start = JetTheme.spacings.medium,
                            top = JetTheme.spacings.medium,
                            end = JetTheme.spacings.medium,
                        )
                        .testTag("group_ordering_confirm_checkout_positive_button"),
                    variant = ButtonVariant.Primary,
                    size = Size2.Medium,
                    sizeMode = SizeMode.Fluid,
                )
            }

            // A Ghost button wired to the same onBackClicked as the back gesture. Its extraSmall
            // top gap keeps it close to the primary button, and its medium bottom padding closes
            // the footer.
            PieButton(
                label = stringResource(StringResources2.group_ordering_confirm_checkout_modal_secondary_button),
                onClick = onBackClicked,
                modifier = Modifier
                    .padding(
                        start = JetTheme.spacings.medium,
                        top = JetTheme.spacings.extraSmall,
                        end = JetTheme.spacings.medium,
                        bottom = JetTheme.spacings.medium,
                    )
                    .testTag("group_ordering_confirm_checkout_negative_button"),
                variant = ButtonVariant.Ghost,
                size = Size2.Medium,
                sizeMode = SizeMode.Fluid,
            )
        }
    }
}

/**
 * Draws an inline warning row in the sheet's layout, not a separate window. Padding comes before
 * background, so the warning colour is inset by the medium spacing on every side.
 */
@Composable
internal fun AgeVerificationDialog() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetTheme.spacings.medium)
            .background(color = JetTheme.colors.warningBackground, shape = JetTheme.shapes.medium),
        verticalAlignment = Alignment.Top,
    ) {
        // Holds the 20dp decorative triangle icon, tinted with the warning colour. Top alignment
        // keeps it level with the title when the message wraps.
        Column(
            modifier = Modifier.padding(JetTheme.spacings.small),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_alert_triangle),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = JetTheme.colors.warning,
            )
        }
        // Has no weight, so it takes the width left after the icon column, and its fillMaxWidth
        // texts wrap within that width.
        Column(
            modifier = Modifier.padding(JetTheme.spacings.small),
        ) {
            Text(
                text = stringResource(StringResources2.group_ordering_age_verification_title),
                color = JetTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.headline,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = stringResource(StringResources2.group_ordering_age_verification_message),
                color = JetTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = JetTheme.typography.body,
                modifier = Modifier
                    .padding(top = JetTheme.spacings.small)
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows the warning row on its own inside the app theme, which supplies the JetTheme colours,
 * shapes and spacings it reads.
 */
@Preview
@Composable
private fun AgeVerificationDialogPreview() {
    JetBridgeTheme {
        AgeVerificationDialog()
    }
}

/**
 * Uses isRestrictedItem = true so both the warning block and the restricted primary label appear.
 * The lambdas do nothing.
 */
@Preview
@Composable
private fun ValviVanConfirmCheckoutBottomSheetPreview() {
    JetBridgeTheme {
        ValviVanConfirmCheckoutContent(
            onCheckoutClicked = {},
            onBackClicked = {},
            isRestrictedItem = true,
        )
    }
}
