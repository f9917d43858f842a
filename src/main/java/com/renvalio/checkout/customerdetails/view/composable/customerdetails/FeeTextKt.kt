/*
 * Builds the Compose rows of the checkout price summary: a delivery-fee line with an optional info
 * icon and inline label, a general fee row, and a summary that stacks the order summary, a thin
 * divider and the price breakdown. PurchaseSummary only lays these out and passes its callbacks
 * and price formatter through. Every Text here except the one inside the gradient tag reads
 * LocalIsLoading.current, so the caller's loading state turns it into a shimmer placeholder. The
 * private functions at the end supply no-op defaults and the preview's formatter.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.renvalio.app.R.string as StringRes

import com.google.accompanist.placeholder.PlaceholderHighlight

import app.preview5.CheckoutStatePreviewProvider as CheckoutOrderPreviewProvider
import com.renvalio.widgets.composable.TagWithGradient

import app.checkout.DisplayCustomerDetails

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import customerdetails.nav.CustomerDetailsRoutes

import drawables.PieIconIds

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * Shows a fee text and, when either flag is set, a tappable group with a 20 dp info icon. The
 * group adds a label chip only when showInlineLabel is set. The icon appears whenever either flag
 * is true, so showInlineLabel alone still shows it. With the default onInfoClick the group stays
 * clickable but does nothing.
 */
@Composable
internal fun DeliveryFeeWithInlineMessage(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = JetThemeValues.typography.bodyText,
    showInlineLabel: Boolean = false,
    showInfoIcon: Boolean = false,
    onInfoClick: () -> Unit = ::doNothing,
) {
    val spacings = JetThemeValues.spacings
    Row(
        modifier = modifier.padding(end = spacings.small),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The vertical padding is the same as the icon's, so under Alignment.Top both start at the
        // same offset from the top of the row.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = spacings.medium)
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            style = style,
        )
        if (showInlineLabel || showInfoIcon) {
            Spacer(Modifier.width(spacings.large))
            // clickable sits on this inner Row, so taps on the icon, the spacer or the label all
            // call onInfoClick, while taps on the fee text do not.
            Row(
                modifier = Modifier
                    .clickable(onClick = onInfoClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                IconCheckout(
                    vector = ImageVector.vectorResource(id = drawables.PieIconIds.ic_pie_alert_info_info_circle),
                    modifier = Modifier
                        .padding(vertical = spacings.medium)
                        .testTag("delivery_fee_icon_tag"),
                    tint = JetThemeValues.colors.contentColor, width = 20.dp, height = 20.dp
                )
                if (showInlineLabel) {
                    Spacer(Modifier.width(spacings.large))
                    Text(
                        text = stringResource(id = StringRes.checkout_dynamic_delivery_fee_inline_label),
                        modifier = Modifier
                            .background(
                                color = JetThemeValues.colors.cardBackground,
                                shape = JetThemeValues.shapes.cardShape
                            )
                            .padding(spacings.medium)
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer()
                            ),
                        style = JetThemeValues.typography.labelText
                    )
                }
            }
        }
    }
}

/**
 * Stacks the order summary, a divider and the price breakdown on the screen background.
 * onSelection goes to both children, so section taps and deposit-info taps reach the same route
 * callback. The default formatter yields an empty string for every price, so amounts stay blank
 * unless formatPrice is passed.
 */
@Composable
fun PurchaseSummary(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = ::emptyFormattedPrice,
    onSelection: (CustomerDetailsRoutes) -> Unit = ::ignoreSelection,
    onToggle: (Boolean) -> Unit = ::ignoreBoolean
) {
    Column(
        modifier = modifier.background(JetThemeValues.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OrderSummary(displayCustomerDetails, onSectionClick = onSelection)
        DividerThin()
        // formatPrice fills PurchaseBreakdown's parameter named placeholder, and onToggle fills
        // ignoreToggle; both values pass through unchanged.
        PurchaseBreakdown(
            displayCustomerDetails,
            placeholder = formatPrice,
            onDepositInfoClick = onSelection,
            ignoreToggle = onToggle
        )
    }
}

/**
 * Renders the summary for each state from the preview provider inside JetBridgeTheme(true), using
 * formatPoundsPrice so the amounts show text.
 */
@Preview
@Composable
private fun PurchaseSummaryPreview(
    @PreviewParameter(CheckoutOrderPreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme(true) {
        PurchaseSummary(displayCustomerDetails, formatPrice = ::formatPoundsPrice)
    }
}

/**
 * Shows a fee text, optionally followed by a single-line secondary chip that ellipsizes when space
 * runs short. With showTag the text goes inside a TagWithGradient in title style, and for that
 * text the style and isDiscounted parameters are ignored and no loading shimmer is applied.
 */
@Composable
fun TextFee(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = JetThemeValues.typography.bodyText,
    secondaryText: String? = null,
    secondaryStyle: TextStyle = JetThemeValues.typography.labelText,
    showTag: Boolean = false,
    isDiscounted: Boolean = false
) {
    val spacings = JetThemeValues.spacings
    Row(
        modifier = modifier.padding(bottom = spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (showTag) {
            TagWithGradient(true) {
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = JetThemeValues.spacings.medium),
                    color = JetThemeValues.colors.contentColor,
                    style = JetThemeValues.typography.title
                )
            }
        } else {
            // Color.Unspecified lets the colour from style, or the default, apply, so only
            // discounted rows override the colour.
            Text(
                text = text,
                modifier = Modifier
                    .placeholder(
                        visible = LocalIsLoading.current,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                // a benefit's price (the breakdown rows' isDiscounted) in the secondary content colour
                color = if (isDiscounted) JetThemeValues.colors.contentSecondary else Color.Unspecified,
                style = style,
            )
        }
        // A null secondaryText leaves out both the spacer and the chip.
        secondaryText?.let {
            Spacer(modifier = Modifier.width(spacings.medium))
            Text(
                text = it,
                modifier = Modifier
                    .placeholder(
                        visible = LocalIsLoading.current,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .background(
                        color = JetThemeValues.colors.cardBackground,
                        shape = JetThemeValues.shapes.tagShape
                    )
                    .padding(horizontal = spacings.medium),
                color = JetThemeValues.colors.contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = secondaryStyle,
            )
        }
    }
}

/**
 * No-op default for onInfoClick.
 */
private fun doNothing() {}

/**
 * No-op default for onSelection; any route passed in is dropped.
 */
private fun ignoreSelection(r: CustomerDetailsRoutes) {}

private fun ignoreBoolean(b: Boolean) {}

private fun emptyFormattedPrice(price: Double, isFreeDelivery: Boolean): String = ""

/**
 * Preview formatter that ignores isFreeDelivery and prints the Double as it is, with no rounding,
 * so 2.5 becomes £2.5 and 3.0 becomes £3.0.
 */
private fun formatPoundsPrice(price: Double, isFreeDelivery: Boolean) = "£$price"
