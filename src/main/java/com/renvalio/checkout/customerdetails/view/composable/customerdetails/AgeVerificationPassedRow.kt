/*
 * Renders a customer-details section confirming that age verification passed. It shows a plain
 * title, then a tappable row with an age icon, a description and an optional trailing icon, then a
 * warning message. Both icons and the description share one color chosen from `enabled`, so they
 * change together. The description shows a shimmer placeholder while `LocalShowPlaceholder` is
 * true.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.material3.Text

import app.checkout.DisplayCustomerDetails
import app.theme.JetBridgeTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.widgets.composable.Pie2WarningMessage
import drawables.PieIconIds
import app.theme3.JetThemeValues

@Composable
fun AgeVerificationPassedRow(
    title: String,
    description: String,
    warningMessage: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    testTag: String = "",
    iconRes: Int? = drawables.PieIconIds.ic_pie_chevron_chevron_right_large,
    alignEnd: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Computed once from `enabled` and the primary text color, then used as the tint of both icons
    // and the description color. This keeps the row visually consistent in both states.
    val internalColor = CheckoutComposeDefaults.getDefaultColor(enabled, JetThemeValues.colors.primaryText)

    Column(
        modifier = modifier.background(JetThemeValues.colors.surface),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        SectionTitleText(
            titleText = title,
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
        )
        // The test tag and click handler sit on this inner column only, so the title above and the
        // warning below never react to taps. When `enabled` is false, `clickable` ignores taps.
        Column(
            modifier = Modifier
                .testTag(testTag)
                .clickable(enabled = enabled, onClick = onClick),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // This spacer and the one after the row sit inside the clickable column, so their
            // vertical space is part of the touch area.
            Spacer(Modifier.height(JetThemeValues.spacings.medium))
            // `fillMaxWidth` gives the row spare width, so the arrangement has room to act. With
            // `alignEnd` true, the content group and trailing icon are packed against the end
            // edge; otherwise they start at the leading edge.
            Row(
                modifier = Modifier
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .fillMaxWidth(),
                horizontalArrangement = when (alignEnd) {
                    true -> Arrangement.End
                    false -> Arrangement.Start
                },
                verticalAlignment = Alignment.CenterVertically,

                ) {
                // The age icon and description are nested in their own row, so the outer
                // arrangement moves them as a single unit.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconCheckout(
                        vector = ImageVector.vectorResource(id = drawables.PieIconIds.ic_pie_agelimit_over_18_filled_large),
                        tint = internalColor,
                    )
                    Spacer(Modifier.width(JetThemeValues.spacings.medium))
                    // The placeholder visibility is read from the composition local, so a parent
                    // can show the shimmer without passing a parameter.
                    Text(
                        text = description,
                        color = internalColor,
                        style = JetThemeValues.typography.bodyMedium,
                        modifier = Modifier.placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                    )
                }
                // The default is a right chevron. Passing null drops both the small spacer and the
                // trailing icon.
                iconRes?.let {
                    Spacer(Modifier.width(JetThemeValues.spacings.small))
                    IconCheckout(
                        vector = ImageVector.vectorResource(id = it),
                        tint = internalColor,
                    )
                }
            }
            Spacer(Modifier.height(JetThemeValues.spacings.medium))
        }
        // The warning is drawn whatever the value of `enabled` is, always with the triangle alert
        // icon and warning container colors.
        Pie2WarningMessage(
            warningMessage,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium),
            showIcon = true,
            icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
            backgroundColor = JetThemeValues.colors.warningContainer,
            textColor = JetThemeValues.colors.warningContent,
        )
        Spacer(Modifier.height(JetThemeValues.spacings.medium))
    }
}

/**
 * Previews the row in `JetBridgeTheme(true)` with fixed title and description, an empty warning,
 * and default tag, icon and alignment.
 */
@Composable
private fun AgeVerificationPassedRowPreview(@PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails) {
    JetBridgeTheme(true) {
        AgeVerificationPassedRow(
            title = "Age verification",
            description = "Age verified",
            warningMessage = "",
            onClick = {},
            enabled = true,
        )
    }
}
