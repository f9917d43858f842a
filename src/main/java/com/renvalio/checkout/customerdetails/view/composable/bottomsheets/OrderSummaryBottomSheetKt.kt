/*
 * Shows an order summary in a modal bottom sheet: the restaurant's logo, name and address at the
 * top, then one row per basket item with its quantity, name, variation, modifiers, customer notes,
 * an optional restricted-voucher footnote and a formatted price. OrderSummaryBottomSheet works out
 * the text colours from whether checkout is enabled and builds the logo painter. It passes both to
 * RestaurantDetails and then lays out the items itself. When the sheet is dismissed, its state
 * calls onClose. A preview renders the sheet with provider data, and two private objects hold the
 * tags UI tests use to find nodes.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.core.content.ContextCompat

import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieThumbnail
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.DividerThin
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.Footnote
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.IconCheckout
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.LocalIsLoading
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider as CheckoutOrderPreviewProvider

import com.renvalio.app.R.string as StringRes

import app.checkout.DisplayCustomerDetails
import checkout.isApplied

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import app.resources3.DrawableResources

import drawables.PieIconIds

/**
 * Composes the whole sheet from displayCustomerDetails, using formatPrice for each item's price.
 * formatPrice returns an empty string by default, so price texts stay blank unless the caller
 * supplies a formatter.
 */
@Composable
public fun OrderSummaryBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
    onClose: () -> Unit = { },
) {
    val isCheckoutEnabled = displayCustomerDetails.isCheckoutEnabled
    // Primary and secondary text colours both come from the same helper keyed on
    // isCheckoutEnabled, so they change together when checkout is toggled. The secondary colour
    // passes contentSubdued as its base.
    val backgroundColour = CheckoutComposeDefaults.getDefaultColor(isCheckoutEnabled)
    val backgroundColourSecondaryText = CheckoutComposeDefaults.getDefaultColor(
        isCheckoutEnabled,
        JetThemeValues.colors.contentSubdued
    )
    // ContextCompat.getDrawable returns a nullable Drawable, and the safe call keeps that null, so
    // placeholderImage may be null when it reaches the request below.
    val placeholderImage = ContextCompat.getDrawable(LocalContext.current, DrawableResources.iconography_jet_restaurant_logo_placeholder)?.asImage()

    val painterFallback = placeholderImage
    // Loads the restaurant logo from its URL, and the request uses the placeholder image when
    // loading fails. Size.ORIGINAL asks for the image at its source size rather than at the size
    // of the 32 dp thumbnail that draws it.
    val restaurantDetailPainter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(displayCustomerDetails.displayBasketBreakdown.restaurantLogoUrl)
            .error(painterFallback)
            .size(Size.ORIGINAL)
            .build()
    )

    // Routes a dismissal of the sheet, such as dragging it away, to the caller's onClose.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = { onClose() }
    )

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(StringRes.customer_details_form_restaurant_order_summary_title)
            ),
        ),
        modifier = modifier,
        state = sheetState
    ) {
        // All content sits in one item of the sheet's content scope, so every basket row is
        // composed inside a single Column.
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RestaurantDetails(
                    displayCustomerDetails = displayCustomerDetails,
                    textColour = backgroundColour,
                    secondaryTextColour = backgroundColourSecondaryText,
                    painter = restaurantDetailPainter,
                    modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium)
                )

                DividerThin(modifier = Modifier.padding(bottom = JetThemeValues.spacings.large))

                // Each basket item gets its own Column: a row with the quantity, the details and
                // the price, followed by a divider or spacer.
                displayCustomerDetails.displayBasketBreakdown.basketItemList.forEach { item ->
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = JetThemeValues.spacings.large),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Quantity is drawn in the leading slot with end padding that
                            // separates it from the details column.
                            Text(
                                text = item.quantity.toString(),
                                color = backgroundColour,
                                style = JetThemeValues.typography.body,
                                modifier = Modifier.padding(end = JetThemeValues.spacings.medium)
                            )
                            // weight(1f) gives the details column all width left after the
                            // quantity and price, which pushes the price to the trailing edge.
                            Column(
                                modifier = Modifier.weight(1f),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = item.name,
                                    color = backgroundColour,
                                    style = JetThemeValues.typography.body,
                                    modifier = Modifier.padding(
                                        bottom = JetThemeValues.spacings.small
                                    )
                                )
                                // The variation line is shown only for a non-empty string, so
                                // items without a variation add no blank line.
                                if (item.variation.isNotEmpty()) {
                                    Text(
                                        text = item.variation,
                                        color = backgroundColourSecondaryText,
                                        style = JetThemeValues.typography.bodySmall
                                    )
                                }
                                // The lambda parameter shadows the basket item, so inside it item
                                // is a modifier entry. Its name and variation are joined with one
                                // space, so "Extra cheese" with variation "" renders as "Extra
                                // cheese " with a trailing space.
                                item.modifierItems.forEach { item ->
                                    Text(
                                        text = "${item.name} ${item.variation}",
                                        color = backgroundColourSecondaryText,
                                        style = JetThemeValues.typography.bodySmall
                                    )
                                }
                                // Notes appear only when customerNotes is neither null nor empty.
                                // When they do, a document icon precedes them, with padding above
                                // to set them apart from the modifier lines.
                                if (!item.customerNotes.isNullOrEmpty()) {
                                    Row(
                                        modifier = Modifier.padding(top = JetThemeValues.spacings.large, bottom = JetThemeValues.spacings.small),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        IconCheckout(
                                            vector = ImageVector.vectorResource(PieIconIds.ic_pie_documents_document),
                                            modifier = Modifier.padding(end = JetThemeValues.spacings.small),
                                            width = 14.dp,
                                            height = 14.dp
                                        )
                                        Column(
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            // The elvis fallback keeps the argument non-null for
                                            // Text. The enclosing check has already ruled out null
                                            // and empty notes.
                                            Text(
                                                text = item.customerNotes ?: "",
                                                color = backgroundColourSecondaryText,
                                                style = JetThemeValues.typography.bodySmall
                                            )
                                        }
                                    }
                                }
                                // Age restricted items don't count towards an applied restricted voucher
                                if (
                                    item.isAgeRestricted &&
                                    displayCustomerDetails.displayVoucher.isApplied &&
                                    displayCustomerDetails.isRestrictedVouchersEnabled
                                ) {
                                    // The footnote appears only when all three conditions hold:
                                    // the item is age restricted, a voucher is applied, and
                                    // restricted vouchers are enabled. If any one is false,
                                    // nothing is added.
                                    Footnote(
                                        text = stringResource(StringRes.order_summary_bottom_sheet_restricted_vouchers_item_excluded_from_voucher),
                                        modifier = Modifier.padding(vertical = JetThemeValues.spacings.large)
                                    )
                                }
                            }
                            // Price is formatted per item from item.price with the flag set to
                            // false, and is drawn at the row's trailing edge.
                            Text(
                                text = formatPrice(item.price, false),
                                color = backgroundColour,
                                style = JetThemeValues.typography.bodySmall
                            )
                        }

                        // indexOf scans the list for this item's position, which is then compared
                        // with the last index. With three items, a divider follows the first two
                        // and a spacer follows the third, so the list doesn't end in a divider.
                        if (displayCustomerDetails.displayBasketBreakdown.basketItemList.indexOf(item) !=
                            displayCustomerDetails.displayBasketBreakdown.basketItemList.size - 1
                        ) {
                            DividerThin(modifier = Modifier.padding(bottom = JetThemeValues.spacings.large))
                        } else {
                            Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
                        }
                    }
                }
            }
        }
    }
}

/**
 * IDE preview that takes each value from CheckoutOrderPreviewProvider. Because formatPrice and
 * onClose keep their defaults here, prices show as empty strings and closing does nothing.
 */
@Composable
@Preview
private fun OrderSummaryBottomSheetPreview(
    @PreviewParameter(CheckoutOrderPreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    // Wraps the sheet in JetBridgeTheme, so the preview renders with the app theme.
    JetBridgeTheme {
        OrderSummaryBottomSheet(displayCustomerDetails)
    }
}

/**
 * Header row: the logo thumbnail on the left and a column with the restaurant name over its
 * address, using the colours and painter supplied by OrderSummaryBottomSheet.
 */
@Composable
private fun RestaurantDetails(
    displayCustomerDetails: DisplayCustomerDetails,
    textColour: Color,
    secondaryTextColour: Color,
    painter: Painter,
    modifier: Modifier = Modifier
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Shows a shimmer placeholder over the thumbnail whenever LocalIsLoading is true, in place
        // of the loaded logo. Its value comes from a composition local provided higher in the
        // tree, not from this sheet.
        PieThumbnail(
            null,
            painter = painter,
            width = 32.dp,
            modifier = Modifier
                .padding(end = JetThemeValues.spacings.medium)
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag(RestaurantDetailsTestTags.RESTAURANT_ICON_TEST_TAG)
        )
        // weight(1f) lets the text column take the width left after the thumbnail, and the end
        // padding keeps long names and addresses off the sheet's edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start
        ) {
            // The name uses the heading style and the primary colour, and the address below uses
            // bodySmall with the secondary colour. Each carries a tag so tests can find it.
            Text(
                text = displayCustomerDetails.displayBasketBreakdown.restaurantName,
                color = textColour,
                style = JetThemeValues.typography.heading,
                modifier = Modifier.testTag(OrderSummaryModalTestTags.RESTAURANT_NAME_TEST_TAG)
            )
            Text(
                text = displayCustomerDetails.displayBasketBreakdown.restaurantAddress,
                color = secondaryTextColour,
                style = JetThemeValues.typography.bodySmall,
                modifier = Modifier.testTag(OrderSummaryModalTestTags.RESTAURANT_ADDRESS_TEST_TAG)
            )
        }
    }
}

/**
 * Tag for the logo thumbnail, kept in its own object apart from the name and address tags below.
 */
private object RestaurantDetailsTestTags {
    const val RESTAURANT_ICON_TEST_TAG: String = "icon_order_summary_tag"
}

/**
 * Tags that UI tests use to find the restaurant name and address texts in RestaurantDetails.
 */
private object OrderSummaryModalTestTags {
    const val RESTAURANT_NAME_TEST_TAG: String = "text_order_summary_restaurant_name_tag"
    const val RESTAURANT_ADDRESS_TEST_TAG: String = "text_order_summary_restaurant_address_tag"
}
