/*
 * Renders the discount and tip lines of a checkout basket breakdown as label-and-amount rows. It
 * reads the amounts from the basket breakdown and tipping parts of DisplayCustomerDetails, formats
 * each one with the caller's formatAmount, and builds the labels from string resources or
 * TextResolver. Each row is emitted only when its own condition holds. Each row replaces its
 * children's semantics with a single content description of label plus unsigned amount.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import app.checkout.DisplayCustomerDetails
import checkout.isApplied
import app.checkout.isErrorState
import app.linkify.TextResolver
import com.renvalio.app.R.string as StringRes
import app.theme3.AppTheme

/**
 * Rows are emitted straight into whatever layout calls this function, so the caller's container
 * decides how they stack.
 */
@Composable
fun DiscountAndTipBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    formatAmount: (amount: Double, useMinorUnits: Boolean) -> String = { _, _ -> "" },
) {
    val voucherAmount = displayCustomerDetails.displayBasketBreakdown.voucherAmount
    val lanraLiaAmount = displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount
    val accountCreditAmount = displayCustomerDetails.displayBasketBreakdown.accountCreditAmount
    val tippingAmount = displayCustomerDetails.displayTipping.tippingAmount
    val restaurantOfferAmount = displayCustomerDetails.displayBasketBreakdown.restaurantOffer
    val categoryOfferAmount = displayCustomerDetails.displayBasketBreakdown.categoryOffer

    // Every amount is formatted up front, even for rows that end up hidden. Values go in unsigned.
    // Voucher, LanraLia and account credit rows add their own leading "-".
    val formattedVoucherAmount = formatAmount(voucherAmount, false)
    val formattedLanraLiaAmount = formatAmount(lanraLiaAmount, false)
    val formattedAccountCreditAmount = formatAmount(accountCreditAmount, false)
    val formattedTippingAmount = formatAmount(tippingAmount, false)
    val formattedRestaurantOfferAmount = formatAmount(restaurantOfferAmount, false)
    val formattedCategoryOfferAmount = formatAmount(categoryOfferAmount, false)

    val voucherLabel = stringResource(StringRes.checkout_details_voucher_label)
    // Label and amount are joined with no separator and no minus sign, so a label "Voucher" with
    // amount "2.00" is announced as "Voucher2.00" even though the row shows "-2.00".
    val voucherDescription = "$voucherLabel$formattedVoucherAmount"
    // The inline message needs both an error state and the restricted-vouchers flag; if either is
    // false, the voucher label has no secondary text.
    val showInlineRestrictedVouchersError = displayCustomerDetails.isErrorState() &&
            displayCustomerDetails.isRestrictedVouchersEnabled
    val vouchersDescription = if (showInlineRestrictedVouchersError) {
        stringResource(StringRes.restricted_vouchers_checkout_details_voucher_label_inline_message)
    } else {
        null
    }
    // Unlike the other labels, this one is resolved from the payment option's title text rather
    // than a fixed string resource.
    val lanraLiaLabel =
        TextResolver.asString(displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaTitleText)
    val lanraLiaDescription = "$lanraLiaLabel$formattedLanraLiaAmount"
    val accountCreditLabel = stringResource(StringRes.checkout_details_account_credit_label)
    val accountCreditDescription = "$accountCreditLabel$formattedAccountCreditAmount"
    val tippingLabel = stringResource(StringRes.checkout_details_tipping_label)
    val tippingDescription = "$tippingLabel$formattedTippingAmount"
    val restaurantOfferLabel = stringResource(StringRes.checkout_details_restaurant_offer_label)
    val restaurantOfferDescription = "$restaurantOfferLabel$formattedRestaurantOfferAmount"
    val categoryOfferLabel = stringResource(StringRes.checkout_details_category_offer_label)
    val categoryOfferDescription = "$categoryOfferLabel$formattedCategoryOfferAmount"

    // One row for each applied discount and for the tip
    if (displayCustomerDetails.displayVoucher.isApplied && voucherAmount > 0) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = voucherDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the label take the remaining width, which pushes the amount to the
            // row's end; the end padding keeps a gap between them. The secondary message is
            // visible but is not read out, because the row's clearAndSetSemantics replaces it.
            TextFee(
                voucherLabel,
                Modifier
                    .weight(1f)
                    .padding(end = AppTheme.spacings.itemSpacing)
                    .testTag("voucher_label_tag"),
                secondaryText = vouchersDescription,
            )
            TextFee(
                "-$formattedVoucherAmount"
            )
        }
    }
    // Shown whenever LanraLia is selected, with no check on the amount.
    if (displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = lanraLiaDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFee(
                lanraLiaLabel,
                Modifier
                    .weight(1f)
                    .padding(end = AppTheme.spacings.itemSpacing)
                    .testTag("jet_pay_label_tag"),
            )
            TextFee(
                "-$formattedLanraLiaAmount"
            )
        }
    }
    // Like LanraLia, account credit depends only on its applied flag, so an applied credit of 0
    // still shows a row with "-" before the formatted zero.
    if (displayCustomerDetails.displayAccountCredit.accountCreditApplied) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = accountCreditDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFee(
                accountCreditLabel,
                Modifier
                    .weight(1f)
                    .padding(end = AppTheme.spacings.itemSpacing)
                    .testTag("account_credit_label_tag")
            )
            TextFee(
                "-$formattedAccountCreditAmount"
            )
        }
    }
    // Restaurant and category offers have no applied flag; a positive amount alone decides whether
    // the row appears.
    if (restaurantOfferAmount > 0) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = restaurantOfferDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFee(
                restaurantOfferLabel,
                Modifier.weight(1f).padding(end = AppTheme.spacings.itemSpacing)
            )
            TextFee(
                formatAmount(-restaurantOfferAmount, false)
            )
        }
    }
    // Same rule as the restaurant offer: shown only for an amount above zero.
    if (categoryOfferAmount > 0) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = categoryOfferDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFee(
                categoryOfferLabel,
                Modifier.weight(1f).padding(end = AppTheme.spacings.itemSpacing)
            )
            TextFee(
                formatAmount(-categoryOfferAmount, false)
            )
        }
    }
    // Needs both the hasTipping flag and a positive amount; a tip of 0 hides the row even when
    // tipping is enabled.
    if (displayCustomerDetails.displayTipping.hasTipping &&
        displayCustomerDetails.displayTipping.tippingAmount > 0
    ) {
        Row(
            modifier = Modifier.clearAndSetSemantics { contentDescription = tippingDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextFee(
                tippingLabel,
                Modifier
                    .weight(1f)
                    .padding(end = AppTheme.spacings.itemSpacing)
                    .testTag("tipping_label_tag")
            )
            // The tip is shown as formatted, with no leading minus, unlike the discount rows
            // above.
            TextFee(
                formattedTippingAmount
            )
        }
    }
}
