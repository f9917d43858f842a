/*
 * Renders a tappable checkout row that asks the customer to verify their age. The row has a
 * section title, then a clickable strip with an age icon, the description and a "required" label
 * that can wrap, and a chevron, and optionally a warning banner below. The public composable works
 * out one tint from `enabled` and passes it to both icons and both texts, so they change colour
 * together. The private content function reads `LocalShowPlaceholder` and, when it is true, covers
 * both texts with shimmer placeholders.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.app.R.string as StringRes
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import com.renvalio.widgets.composable.Pie2WarningMessage
import drawables.PieIconIds
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme

/**
 * Displays the age verification row.
 *
 * @param title - The section title shown above the row.
 * @param description - The text shown in the row, next to the required label.
 * @param enabled - Whether the row can be clicked; also picks the tint colour.
 * @param modifier - Modifier to be applied to the layout.
 * @param testTag - The test tag for this view.
 * @param warningMessage - Optional warning message shown below the row.
 * @param onClick - Callback when the row is clicked.
 */
@Composable
fun AgeVerificationRequiredRow(
        title: String,
        description: String,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        testTag: String = "",
        warningMessage: String? = null,
        onClick: () -> Unit = { },
) {
    // This one spacing value sets the horizontal padding, the vertical spacers and the gaps beside
    // the icons, so changing it rescales the whole row.
    val spacing = JetThemeValues.spacings.rowPadding
    // The tint is computed once per composition and shared by both icons and both texts, so the
    // enabled state changes their colour together.
    val tintColor =
            CheckoutComposeDefaults.getDefaultColor(
                    isEnabled = enabled
            )
    // The caller's modifier is applied before the background, so any padding it carries sits
    // outside the coloured area.
    Column(
            modifier = modifier.background(color = JetThemeValues.colors.containerDefault),
            horizontalAlignment = Alignment.Start
    ) {
        // The title sits outside the clickable column, so tapping it does not fire `onClick`.
        SectionTitleText(
                title,
                Modifier.padding(horizontal = spacing, vertical = 0.dp)
        )
        // The test tag and the click handler cover only this inner column, not the title or the
        // warning. When `enabled` is false, `clickable` ignores taps. With the default tag the
        // node is tagged with an empty string.
        Column(
                modifier =
                        Modifier.testTag(testTag).clickable(
                                enabled = enabled,
                                onClick = onClick
                        ),
                horizontalAlignment = Alignment.Start
        ) {
            // This spacer and the one at the bottom add vertical padding inside the clickable
            // area, which makes the tap target taller than the icons and text.
            Spacer(modifier = Modifier.height(spacing))

            Row(
                    modifier = Modifier.padding(
                            horizontal = spacing,
                            vertical = 0.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
            ) {
                IconCheckout(
                        vector =
                                ImageVector.vectorResource(
                                        id = PieIconIds.ic_pie_agelimit_over_18_filled_large
                                ),
                        tint = tintColor
                )

                Spacer(modifier = Modifier.width(spacing))

                // `weight(1f)` gives the flow row all the width left after the icons and spacers,
                // so the chevron stays at the trailing edge. When the description and label don't
                // fit on one line, the label wraps onto the next line.
                FlowRow(
                        modifier = Modifier.weight(weight = 1f),
                        horizontalArrangement =
                                Arrangement.spacedBy(
                                        space = JetThemeValues.spacings.itemGap
                                )
                ) {
                    // The description and the label are the two children of the flow row.
                    // `itemGap` separates them horizontally when they share a line.
                    AgeVerificationRequiredRowContent(
                            description = description,
                            tintColor = tintColor
                    )
                }

                Spacer(modifier = Modifier.width(spacing))

                IconCheckout(
                        vector =
                                ImageVector.vectorResource(
                                        id = PieIconIds.ic_pie_chevron_chevron_right_large
                                ),
                        tint = tintColor
                )
            }
            Spacer(modifier = Modifier.height(spacing))
        }
        // The banner appears only for a non-null message; an empty string still draws an empty
        // banner. It is outside the clickable column, so tapping it does not trigger `onClick`.
        warningMessage?.let {
            Pie2WarningMessage(
                    warningMessage = warningMessage,
                    modifier = Modifier.padding(
                            start = spacing,
                            end = spacing,
                            bottom = spacing
                    ),
                    showIcon = true,
                    icon = PieIconIds.ic_pie_alert_info_alert_circle,
                    backgroundColor = JetThemeValues.colors.warningContainer,
                    textColor = JetThemeValues.colors.warningContent
            )
        }
    }
}

/**
 * The `FlowRowScope` receiver is what makes `align` available to the label below.
 */
@Composable
private fun FlowRowScope.AgeVerificationRequiredRowContent(
    description: String,
    tintColor: Color
) {
    // Both texts read the same flag, so their shimmer turns on and off together.
    val isShimmerEnabled = LocalShowPlaceholder.current
    Text(
            text = description,
            modifier = Modifier.placeholder(
                visible = isShimmerEnabled,
                highlight = PlaceholderHighlight.shimmer()),
            style = JetThemeValues.typography.body,
            color = tintColor,
    )
    // The label is centred vertically within its line. Because the placeholder comes before the
    // background and padding, the shimmer covers the whole pill, including its padded background.
    Text(
            text = stringResource(
                id = StringRes.date_of_birth_verification_row_required_label),
            modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .placeholder(
                            visible = isShimmerEnabled,
                            highlight = PlaceholderHighlight.shimmer()
                    )
                    .background(
                            color = JetThemeValues.colors.labelContainer,
                            shape = JetThemeValues.shapes.label
                    )
                    .padding(
                            horizontal = JetThemeValues.spacings.labelPadding
                    ),
            style = JetThemeValues.typography.label,
            color = tintColor
    )
}

/**
 * The preview is wrapped in `JetBridgeTheme` so the `JetThemeValues` lookups resolve. It shows the
 * enabled state with a warning, and leaves `onClick` and `testTag` at their defaults.
 */
@Preview
@Composable
private fun AgeVerificationRowPreview() {
    JetBridgeTheme(userInfo = true) {
        AgeVerificationRequiredRow(
                title = "Date of birth",
                description = "description",
                modifier = Modifier.background(color = JetThemeValues.colors.containerDefault),
                enabled = true,
                warningMessage =
                        "Delivery to collection points is not available - Not available for delivery"
        )
    }
}
