/*
 * Renders the order summary section of the customer details form: a title above a tappable row
 * with the restaurant logo, restaurant name, basket item count and a trailing chevron.
 * OrderSummary picks its colors from CheckoutComposeDefaults based on isCheckoutEnabled, loads the
 * logo asynchronously with Coil and reports taps as the ORDER_SUMMARY route through
 * onSectionClick. While the LocalIsLoading composition local is true, the logo and both text lines
 * are covered by shimmer placeholders. AccountCreditPreview renders the section inside
 * JetBridgeTheme using states from CheckoutStatePreviewProvider.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.PieThumbnail
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider

import app.checkout.DisplayCustomerDetails

import customerdetails.nav.CustomerDetailsRoutes

import com.renvalio.app.R as CheckoutR

import iconography.R as IconographyR

import pieicons.R as PieIconsR

import app.theme.JetBridgeTheme

import app.theme3.JetThemeValues

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
private fun AccountCreditPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true) {
        OrderSummary(displayCustomerDetails)
    }
}

/**
 * The modifier applies only to the outer Column. onSectionClick defaults to a no-op, so the row
 * still takes taps but does nothing unless the caller passes a handler.
 */
@Composable
fun OrderSummary(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onSectionClick: (CustomerDetailsRoutes) -> Unit = {},
) {
    // Both colors below depend only on this flag, so the whole row changes its look together when
    // checkout is enabled or disabled.
    val checkoutEnabled =
        displayCustomerDetails.isCheckoutEnabled
    val defaultColor =
        CheckoutComposeDefaults.getDefaultColor(checkoutEnabled)
    // The item-count line passes contentDefault as its enabled color, while the name and chevron
    // use the helper's own default enabled color.
    val defaultTextColor = CheckoutComposeDefaults.getDefaultColor(
        isEnabled = checkoutEnabled,
        enabledColor = JetThemeValues.colors.contentDefault,
    )

    val context = LocalContext.current
    // Shown both while the restaurant logo loads and when it fails to load
    val defaultImage = ContextCompat.getDrawable(
        context,
        IconographyR.drawable.iconography_jet_restaurant_logo_placeholder,
    )?.asImage()

    // Size.ORIGINAL requests the image at its source dimensions rather than scaling it to the 32dp
    // thumbnail.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(displayCustomerDetails.displayBasketBreakdown.restaurantLogoUrl)
            .error(defaultImage)
            .placeholder(defaultImage)
            .size(Size.ORIGINAL)
            .build(),
    )

    Column(
        modifier = modifier,
    ) {
        SectionTitleText(
            stringResource(CheckoutR.string.customer_details_form_restaurant_order_summary_section_title),
            Modifier
                .padding(horizontal = JetThemeValues.spacings.small)
                .testTag("customer_details_form_restaurant_order_summary_section_title"),
        )

        // Only this inner Column is clickable, so taps on the section title above it do not
        // trigger navigation.
        Column(
            modifier = Modifier
                .clickable {
                    onSectionClick(CustomerDetailsRoutes.ORDER_SUMMARY)
                },
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(JetThemeValues.spacings.small),
            ) {
                // The placeholder comes after the padding, so the shimmer covers only the 32dp
                // thumbnail and not its end spacing.
                PieThumbnail(
                    null,
                    painter,
                    32.dp,
                    Modifier
                        .padding(end = JetThemeValues.spacings.small)
                        .placeholder(
                            visible = LocalIsLoading.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_order_summary_tag"),
                )
                // Weight 1f gives this column all the width left in the row, which keeps the
                // chevron at the trailing edge.
                Column(
                    modifier = Modifier.weight(1f)
                        .padding(end = JetThemeValues.spacings.medium),
                ) {
                    // Here the placeholder comes before the padding, so the shimmer also covers
                    // the extraSmall end spacing.
                    Text(
                        modifier = Modifier
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .padding(end = JetThemeValues.spacings.extraSmall)
                            .testTag("text_order_summary_tag"),
                        text = displayCustomerDetails.displayBasketBreakdown.restaurantName,
                        style = JetThemeValues.typography.bodyMedium,
                        color = defaultColor,
                    )
                    // The item count is passed as the format argument of the string resource. For
                    // example, a basketItemsCount of 3 is inserted wherever that resource places
                    // its argument.
                    Text(
                        modifier = Modifier
                            .placeholder(
                                visible = LocalIsLoading.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .testTag("text_payment_choice_tag"),
                        text = stringResource(
                            CheckoutR.string.customer_details_form_restaurant_order_summary_items,
                            displayCustomerDetails.displayBasketBreakdown.basketItemsCount,
                        ),
                        style = JetThemeValues.typography.bodySmall,
                        color = defaultTextColor,
                    )
                }
                // The chevron is tinted with defaultColor, so it matches the restaurant name
                // rather than the item-count line.
                IconCheckout(
                    Modifier.testTag("icon_order_summary_arrow_tag"),
                    ImageVector.vectorResource(PieIconsR.drawable.ic_pie_chevron_chevron_right_large),
                    tint = defaultColor,
                )
            }
        }
    }
}
