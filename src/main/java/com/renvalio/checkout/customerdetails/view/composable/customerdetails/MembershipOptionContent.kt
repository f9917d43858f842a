/*
 * Renders one selectable membership card for the checkout customer details screen.
 * MembershipOptionContent wraps everything in MembershipOptionBox and stacks, top to bottom: the
 * title with checkmarked benefits and the brand logo, the option composables passed in by the
 * caller, and a terms line whose link reports a route through onSelect. An optional banner is
 * added below, with its background picked from bottomSectionType. The isSelected flag is passed to
 * MembershipOptionBox, sets the text color through CheckoutComposeDefaults and switches the logo
 * between full color and a faded grayscale. The four private composables at the end each pass a
 * PreviewContent content to JetBridgeTheme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.checkout.BottomSectionType
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.renvalio.app.R.string as StringRes

import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults

import customerdetails.nav.CustomerDetailsRoutes

import drawables.PieIconIds

import app.ui.drawable.Drawables as BrandDrawables

/**
 * The color argument tints only the terms text, because the link always uses the theme's link
 * color. FlowRow lets the link wrap onto the next line when the width is too narrow for both.
 */
@Composable
private fun ConditionsAndDetails(color: Color, onClick: () -> Unit) {
    FlowRow {
        // The middle dot is joined with a space on each side so that it sits between the terms
        // text and the link.
        Text(
            text = stringResource(StringRes.checkout_details_otp_tc) + " " + "\u00B7" + " ",
            color = color,
            style = JetThemeValues.typography.bodyText
        )
        Text(
            text = stringResource(StringRes.checkout_details_otp_more_details_link),
            color = JetThemeValues.colors.link,
            textDecoration = TextDecoration.Underline,
            style = JetThemeValues.typography.link,
            modifier = Modifier.clickable {
                // Only the link text is clickable, so tapping the terms text does nothing.
                onClick()
            },
        )
    }
}

/**
 * The isEnabled flag is only forwarded to MembershipOptionBox. Because subtitle is a Set, a
 * benefit string appears at most once, in the set's iteration order. Both callbacks default to
 * no-ops.
 */
@Composable
fun MembershipOptionContent(
    isSelected: Boolean,
    isEnabled: Boolean,
    title: String,
    subtitle: Set<String>,
    options: List<@Composable () -> Unit>,
    bottomSectionType: BottomSectionType,
    modifier: Modifier = Modifier,
    warning: String? = null,
    onSelect: (CustomerDetailsRoutes) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The two lambda parameters from MembershipOptionBox are ignored, so the content depends only
    // on this function's arguments. The test tag is appended after the caller's modifier.
    MembershipOptionBox(
        isSelected = isSelected,
        isEnabled = isEnabled,
        modifier = modifier.testTag("MembershipOptionContentTag"),
    ) { _, _ ->
        val color = CheckoutComposeDefaults.getDefaultColor(isSelected)
        Column {
            Row(verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = JetThemeValues.spacings.large,
                            vertical = JetThemeValues.spacings.small,
                        ),
                ) {
                    TitleAndBenefits(title, subtitle, color, isSelected)

                    MembershipOptions(options)

                    // A tap calls onClick first and then onSelect with ONE_TIME_PURCHASE_INFO, so
                    // the caller's own handler runs before the route is reported.
                    ConditionsAndDetails(color) {
                        onClick()
                        onSelect(CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO)
                    }
                }
            }

            // When warning is null, no banner is drawn and bottomSectionType has no effect.
            if (warning != null) {
                // This when has no else branch, so it compiles only while these three cases cover
                // every BottomSectionType value. A new value needs its own branch here.
                val backgroundColor: Color = when (bottomSectionType) {
                    BottomSectionType.WARNING -> JetThemeValues.colors.containerWarning
                    BottomSectionType.INFO -> JetThemeValues.colors.containerInfo
                    BottomSectionType.INFO_BLUE -> JetThemeValues.colors.containerInfoBlue
                }

                Row(verticalAlignment = Alignment.Top) {
                    // The background is applied before the padding, so the fill covers the padded
                    // area, and fillMaxWidth makes the banner span the whole card.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = backgroundColor)
                            .padding(
                                horizontal = JetThemeValues.spacings.small,
                                vertical = JetThemeValues.spacings.large,
                            ),
                        text = warning,
                        color = JetThemeValues.colors.textOnContainer,
                        style = JetThemeValues.typography.bodyText,
                    )
                }
            }
        }
    }
}

@Composable
private fun MembershipOptionInfoPreview() {
    JetBridgeTheme(true, content = PreviewContent.infoContent())
}

@Composable
private fun MembershipOptionContentSelectedPreview() {
    JetBridgeTheme(true, content = PreviewContent.selectedContent())
}

@Composable
private fun MembershipOptionContentPreview() {
    JetBridgeTheme(true, content = PreviewContent.defaultContent())
}

@Composable
private fun MembershipOptionContentPreviewWithWarning() {
    JetBridgeTheme(true, content = PreviewContent.warningContent())
}

@Composable
private fun MembershipOptions(
    options: List<@Composable () -> Unit>,
) {
    // spacedBy adds gaps only between options, and the vertical padding adds space above the first
    // option and below the last. An empty list leaves only that padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        modifier = Modifier.padding(vertical = JetThemeValues.spacings.medium),
    ) {
        options.forEach { radioButtonOption ->
            radioButtonOption()
        }
    }
}

@Composable
private fun TitleAndBenefits(
    title: String,
    benefits: Set<String>,
    color: Color,
    isSelected: Boolean,
) {
    // weight(1f) gives the text column all the width left over after the fixed 40dp logo, so a
    // long title or benefit wraps instead of pushing the logo out.
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium),
                text = title,
                color = color,
                style = JetThemeValues.typography.title,
            )
            Column(
                modifier = Modifier.padding(bottom = JetThemeValues.spacings.extraSmall),
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.extraSmall),
            ) {
                // Each benefit gets a 14dp check icon in the checkIcon tint, followed by its text
                // in the selection color. A null contentDescription leaves the icon out of
                // accessibility descriptions.
                benefits.forEach { benefit ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(
                            JetThemeValues.spacings.extraSmall,
                        ),
                    ) {
                        Icon(
                            painter = painterResource(PieIconIds.ic_pie_functionality_check),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = JetThemeValues.colors.checkIcon,
                        )
                        Text(
                            text = benefit,
                            color = color,
                            style = JetThemeValues.typography.bodyText,
                        )
                    }
                }
            }
        }

        // Both branches draw the same drawable at the same 40dp size, so the layout does not shift
        // when the selection changes. Setting saturation to 0f turns the colors to grayscale.
        if (isSelected) {
            Image(
                painter = painterResource(BrandDrawables.pie_logo_brand_brirotix_primary),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        } else {
            // Unselected state shows the logo greyed out and half transparent
            Image(
                painter = painterResource(BrandDrawables.pie_logo_brand_brirotix_primary),
                contentDescription = null,
                alpha = 0.5f,
                colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }),
                modifier = Modifier.size(40.dp),
            )
        }
    }
}
