/*
 * Draws the price breakdown of a checkout basket as a padded column with one row per entry of
 * teltaDorItems. For each entry, a when block picks the layout from the entry's type or tags, and
 * the first matching branch wins. Prices are normally formatted through the placeholder lambda.
 * Stamp-card entries, and the fallback branch used with a remote summary, show the entry's own
 * formattedPrice instead. Without a remote summary, transaction-cost and discount-and-tip sections
 * follow the rows. FinalTotalsBreakdown is always emitted last, after the column.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.checkout.DisplayCustomerDetails
import app.checkout.isErrorState
import app.theme3.JetThemeValues
import checkout.R
import com.renvalio.checkout.api.model.response.LineItemType
import customerdetails.nav.CustomerDetailsRoutes
import icons.R as IconsR
import charges.AdjustmentType

/**
 * The caller supplies the price formatter, which takes an amount and a flag for appending to the
 * end. The default formatter returns an empty string for every amount, so without a formatter
 * every placeholder-formatted price and the unknown-fee text render empty. onDepositInfoClick
 * receives the route to open for the service-fee, deposit, small-order and delivery info actions.
 * ignoreToggle is passed on only to SmallOrderFeeLine.
 */
@Composable
fun PurchaseBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    placeholder: (priceInCurrencyUnit: Double, shouldAppendToEnd: Boolean) -> String = { _, _ -> "" },
    onDepositInfoClick: (CustomerDetailsRoutes) -> Unit = {},
    ignoreToggle: (Boolean) -> Unit = {}
) {
    // This is computed once per composition and shown in place of the service fee amount when that
    // fee is flagged as unknown. It is the formatter applied to 0.0 with appending disabled.
    val unknownPriceFootnoteText = placeholder(0.0, false)
    Column(
        modifier = modifier.padding(
            start = JetThemeValues.spacings.medium,
            end = JetThemeValues.spacings.medium,
            bottom = JetThemeValues.spacings.medium
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An entry whose type and tags match none of the branches below renders nothing unless the
        // breakdown has a remote summary. Branch order matters: an entry tagged both OFFER and
        // STAMP_CARD takes the OFFER layout.
        displayCustomerDetails.displayBasketBreakdown.teltaDorItems.forEach { item ->
            val formattedPrice = if (item.tags?.contains(AdjustmentType.STAMP_CARD.value) == true) {
                item.formattedPrice
            } else {
                placeholder(item.amount, false)
            }

            // A null tag list counts as no benefit. The flag only controls the discounted styling
            // of the price text.
            val isBenefit = item.tags?.contains(AdjustmentType.BENEFIT.value) ?: false

            // The disclaimer applies only while the details are in an error state and the
            // restricted-vouchers flag is on.
            val showRestrictedVouchersDisclaimer = displayCustomerDetails.isErrorState() &&
                displayCustomerDetails.isRestrictedVouchersEnabled
            // The string resource is read for every entry, but the value is null unless the
            // condition above holds. Only voucher rows in the remote-summary branch display it.
            val restrictedVouchersDisclaimer =
                stringResource(R.string.restricted_vouchers_checkout_details_voucher_label_inline_message)
                    .takeIf { showRestrictedVouchersDisclaimer }

            when {
                // Offer rows show the negated amount. An amount of 3.0 is formatted as -3.0, while
                // the row's accessibility description still uses formattedPrice.
                item.tags?.contains(AdjustmentType.OFFER.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1f gives the name all leftover width, which pushes the price to
                        // the trailing edge.
                        TextFee(
                            text = item.name,
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.medium),
                            style = JetThemeValues.typography.body
                        )

                        TextFee(
                            text = placeholder(-item.amount, false),
                            style = JetThemeValues.typography.body,
                            isDiscounted = isBenefit
                        )
                    }
                }

                // Subtotal, bag fee, shared balance and stamp card all share this plain
                // label-and-price layout. They differ only in the label text and in bold styling
                // for the subtotal.
                item.type == LineItemType.SUBTOTAL.value ||
                    item.tags?.contains(AdjustmentType.BAG_FEE.value) == true ||
                    item.tags?.contains(AdjustmentType.SHARED_BALANCE.value) == true ||
                    item.tags?.contains(AdjustmentType.STAMP_CARD.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val labelModifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.medium)
                        // The cashback label replaces the entry name only when cashback is enabled
                        // and the entry is a stamp card. A stamp card without cashback keeps its
                        // own name.
                        val label = if (
                            displayCustomerDetails.isCashbackEnabled &&
                            item.tags?.contains(AdjustmentType.STAMP_CARD.value) == true
                        ) {
                            stringResource(R.string.checkout_cashback_discount)
                        } else {
                            item.name
                        }
                        TextFee(
                            text = label,
                            modifier = labelModifier,
                            style = if (item.type == LineItemType.SUBTOTAL.value) {
                                JetThemeValues.typography.bodyStrong
                            } else {
                                JetThemeValues.typography.body
                            }
                        )
                        TextFee(
                            text = formattedPrice,
                            style = if (item.type == LineItemType.SUBTOTAL.value) {
                                JetThemeValues.typography.bodyStrong
                            } else {
                                JetThemeValues.typography.body
                            },
                            isDiscounted = isBenefit
                        )
                    }
                }

                item.tags?.contains(AdjustmentType.SERVICE_FEE.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This inner row takes the width left over by the price, so the name and
                        // the optional info icon share that space.
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.medium)
                        ) {
                            TextFee(
                                text = item.name,
                                modifier = Modifier.weight(1f, fill = false)
                            )
                            // The info icon appears only when the service-fee modal flag is set.
                            // Tapping it sends the SERVICE_FEE_INFO route to the caller.
                            if (displayCustomerDetails.isLegallyCompliantServiceFeeModalEnabled) {
                                Spacer(Modifier.width(JetThemeValues.spacings.iconGap))
                                IconCheckout(
                                    modifier = Modifier
                                        .clickable { onDepositInfoClick(CustomerDetailsRoutes.SERVICE_FEE_INFO) }
                                        .testTag("service_fee_icon_tag"),
                                    vector = ImageVector.vectorResource(IconsR.drawable.ic_pie_alert_info_info_circle),
                                    contentDescription = stringResource(R.string.menu_service_fee_info_content_description),
                                    tint = JetThemeValues.colors.infoIcon,
                                    width = 20.dp,
                                    height = 20.dp
                                )
                            }
                        }
                        // When the breakdown marks the service fee as unknown, the text computed
                        // from 0.0 at the top is shown instead of the entry's formatted amount.
                        TextFee(
                            text = if (displayCustomerDetails.displayBasketBreakdown.isServiceFeeUnknown) {
                                unknownPriceFootnoteText
                            } else {
                                formattedPrice
                            },
                            isDiscounted = isBenefit
                        )
                    }
                }

                item.tags?.contains(AdjustmentType.SMALL_ORDER_FEE.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.medium)
                        ) {
                            TextFee(text = item.name)
                            // The small-order line receives both the route callback and the toggle
                            // callback. What it draws is decided inside SmallOrderFeeLine.
                            SmallOrderFeeLine(
                                onRouteSelected = onDepositInfoClick,
                                onToggled = ignoreToggle
                            )
                        }
                        TextFee(
                            text = formattedPrice,
                            isDiscounted = isBenefit
                        )
                    }
                }

                item.tags?.contains(AdjustmentType.ITEM_DEPOSIT.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.medium)
                        ) {
                            TextFee(text = item.name)
                            Spacer(Modifier.width(JetThemeValues.spacings.iconGap))
                            // Deposit entries always show the info icon, with no feature flag.
                            // Tapping it sends the DEPOSIT_INFO route.
                            IconCheckout(
                                modifier = Modifier
                                    .clickable { onDepositInfoClick(CustomerDetailsRoutes.DEPOSIT_INFO) }
                                    .testTag("deposit_icon_tag"),
                                vector = ImageVector.vectorResource(IconsR.drawable.ic_pie_alert_info_info_circle),
                                tint = JetThemeValues.colors.infoIcon,
                                width = 20.dp,
                                height = 20.dp
                            )
                        }
                        TextFee(
                            text = formattedPrice,
                            isDiscounted = isBenefit
                        )
                    }
                }

                // Delivery-fee and membership entries are delegated whole to DeliveryFeeBreakdown
                // with the same formatter and route callback. No row or semantics wrapper is added
                // here.
                item.tags?.any {
                    it == AdjustmentType.DELIVERY_FEE.value || it == AdjustmentType.MEMBERSHIP.value
                } == true -> {
                    DeliveryFeeBreakdown(
                        displayCustomerDetails,
                        item,
                        formatFee = placeholder,
                        onFeeInfoClick = onDepositInfoClick
                    )
                }

                // This fallback runs only for a remote summary and covers any entry not matched
                // above. It uses item.formattedPrice directly instead of the formatter.
                displayCustomerDetails.displayBasketBreakdown.hasRemoteSummary -> {
                    val isVoucher = item.tags?.contains(AdjustmentType.VOUCHER.value) == true
                    // The test tag separates voucher labels from other fallback labels. Only
                    // vouchers get the restricted-voucher inline message as secondary text.
                    val labelTestTag = if (isVoucher) "voucher_label_tag" else "other_line_item_label_tag"
                    val inlineMessage = if (isVoucher) restrictedVouchersDisclaimer else null
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.name}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextFee(
                            text = item.name,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = JetThemeValues.spacings.medium)
                                .testTag(labelTestTag),
                            secondaryText = inlineMessage
                        )
                        TextFee(
                            text = item.formattedPrice,
                            isDiscounted = isBenefit
                        )
                    }
                }
            }
        }

        // The locally built sections are added only when there is no remote summary.
        if (!displayCustomerDetails.displayBasketBreakdown.hasRemoteSummary) {
            // Transaction costs are drawn only for a payment fee above zero. A fee of 0.0 or less
            // skips the section.
            if (displayCustomerDetails.displayPaymentSelection.fee > 0.0 &&
                displayCustomerDetails.displayPaymentSelection.fee > 0.0
            ) {
                TransactionCostsBreakdown(
                    displayCustomerDetails = displayCustomerDetails,
                    formatCost = placeholder
                )
            }
            // Discount and tip are drawn whenever there is no remote summary. Any hiding of empty
            // values is left to DiscountAndTipBreakdown.
            DiscountAndTipBreakdown(
                displayCustomerDetails = displayCustomerDetails,
                formatAmount = placeholder
            )
        }
    }

    // The totals are emitted after the column closes, so the column's start, end and bottom
    // padding does not apply to them. They are shown in every case, remote summary or not.
    FinalTotalsBreakdown(
        displayCustomerDetails = displayCustomerDetails,
        formatPrice = placeholder
    )
}
