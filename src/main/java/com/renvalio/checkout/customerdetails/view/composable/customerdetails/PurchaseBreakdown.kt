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
import app.checkout.hasRestrictedVouchers
import app.theme3.JetThemeValues
import checkout.R
import com.renvalio.checkout.api.model.response.LineItemType
import customerdetails.nav.CustomerDetailsRoutes
import icons.R as IconsR
import lineitem.Benefit

/**
 * Renders the basket breakdown line by line, picking a layout from each item's tags, then the
 * totals. placeholder formats a price in currency units, and shouldAppendToEnd is always passed
 * false here.
 */
@Composable
fun PurchaseBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    placeholder: (priceInCurrencyUnit: Double, shouldAppendToEnd: Boolean) -> String = { _, _ -> "" },
    onDepositInfoClick: (CustomerDetailsRoutes) -> Unit = {},
    ignoreToggle: (Boolean) -> Unit = {}
) {
    // This is computed once, before the loop, from a zero price. With the default placeholder it
    // is an empty string.
    val unknownPriceFootnoteText = placeholder(0.0, false)
    Column(
        modifier = modifier.padding(
            start = JetThemeValues.spacings.getDefault(),
            end = JetThemeValues.spacings.getDefault(),
            bottom = JetThemeValues.spacings.getDefault()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows appear in the order the basket breakdown returns its line items.
        displayCustomerDetails.getDisplayBasketBreakdown().getLineItems().forEach { item ->
            val formattedPrice = if (item.getTags()?.contains(Benefit.STAMP_CARD.value) == true) {
                item.getFormattedValue()
            } else {
                placeholder(item.getPrice(), false)
            }

            val isBenefit = item.getTags()?.contains(Benefit.BENEFIT.value) ?: false

            // The disclaimer needs both restricted vouchers in the basket and the feature switch
            // on. It is null otherwise, and only voucher items in the catch-all branch use it.
            val showRestrictedVouchersDisclaimer = displayCustomerDetails.hasRestrictedVouchers() &&
                displayCustomerDetails.isRestrictedVouchersEnabled()
            val restrictedVouchersDisclaimer =
                stringResource(R.string.restricted_vouchers_checkout_details_voucher_label_inline_message)
                    .takeIf { showRestrictedVouchersDisclaimer }

            when {
                // The branches are tested in this order and only the first match renders, so an
                // item tagged both OFFER and another tag is drawn as an offer. Moving a branch
                // changes which layout such items get.
                item.getTags()?.contains(Benefit.OFFER.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            // clearAndSetSemantics makes the row a single accessibility node
                            // announcing title and price. It replaces the semantics of everything
                            // inside the row.
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextFee(
                            text = item.getTitle(),
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.getDefault()),
                            style = JetThemeValues.typography.getBody()
                        )

                        // The price is negated so the offer reads as a deduction. For example, a
                        // price of 2.5 is passed as placeholder(-2.5, false).
                        TextFee(
                            text = placeholder(-item.getPrice(), false),
                            style = JetThemeValues.typography.getBody(),
                            isSecondary = isBenefit
                        )
                    }
                }

                // The subtotal and these tagged items share one layout. Only the subtotal uses the
                // strong body style.
                item.getType() == LineItemType.SUBTOTAL.value ||
                    item.getTags()?.contains(Benefit.BAG_FEE.value) == true ||
                    item.getTags()?.contains(Benefit.SHARED_BALANCE.value) == true ||
                    item.getTags()?.contains(Benefit.STAMP_CARD.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val labelModifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.getDefault())
                        // When cashback is enabled, stamp card rows use the cashback label instead
                        // of the item title.
                        val label = if (
                            displayCustomerDetails.isCashbackEnabled() &&
                            item.getTags()?.contains(Benefit.STAMP_CARD.value) == true
                        ) {
                            stringResource(R.string.checkout_cashback_discount)
                        } else {
                            item.getTitle()
                        }
                        TextFee(
                            text = label,
                            modifier = labelModifier,
                            style = if (item.getType() == LineItemType.SUBTOTAL.value) {
                                JetThemeValues.typography.getBodyStrong()
                            } else {
                                JetThemeValues.typography.getBody()
                            }
                        )
                        TextFee(
                            text = formattedPrice,
                            style = if (item.getType() == LineItemType.SUBTOTAL.value) {
                                JetThemeValues.typography.getBodyStrong()
                            } else {
                                JetThemeValues.typography.getBody()
                            },
                            isSecondary = isBenefit
                        )
                    }
                }

                item.getTags()?.contains(Benefit.SERVICE_FEE.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.getDefault())
                        ) {
                            TextFee(
                                text = item.getTitle(),
                                modifier = Modifier.weight(1f, fill = false)
                            )
                            // The service fee info icon and its gap are shown only when the
                            // feature is enabled. Its click opens SERVICE_FEE_INFO through
                            // onDepositInfoClick.
                            if (displayCustomerDetails.isServiceFeeInfoEnabled()) {
                                Spacer(Modifier.width(JetThemeValues.spacings.getIconGap()))
                                IconCheckout(
                                    modifier = Modifier
                                        .clickable { onDepositInfoClick(CustomerDetailsRoutes.SERVICE_FEE_INFO) }
                                        .testTag("service_fee_icon_tag"),
                                    imageVector = ImageVector.vectorResource(IconsR.drawable.ic_pie_alert_info_info_circle),
                                    contentDescription = stringResource(R.string.menu_service_fee_info_content_description),
                                    tint = JetThemeValues.colors.getInfoIcon(),
                                    width = 20.dp,
                                    height = 20.dp
                                )
                            }
                        }
                        // When the service fee is unknown, the footnote text replaces the price.
                        // The row's contentDescription still uses formattedPrice.
                        TextFee(
                            text = if (displayCustomerDetails.getDisplayBasketBreakdown().isServiceFeeUnknown()) {
                                unknownPriceFootnoteText
                            } else {
                                formattedPrice
                            },
                            isSecondary = isBenefit
                        )
                    }
                }

                item.getTags()?.contains(Benefit.SMALL_ORDER_FEE.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.getDefault())
                        ) {
                            TextFee(text = item.getTitle())
                            // The small order fee line reuses onDepositInfoClick for its
                            // navigation events and forwards toggles to ignoreToggle.
                            SmallOrderFeeLine(
                                onBreakdownEvent = onDepositInfoClick,
                                onToggle = ignoreToggle
                            )
                        }
                        TextFee(
                            text = formattedPrice,
                            isSecondary = isBenefit
                        )
                    }
                }

                item.getTags()?.contains(Benefit.ITEM_DEPOSIT.value) == true -> {
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.getDefault())
                        ) {
                            TextFee(text = item.getTitle())
                            Spacer(Modifier.width(JetThemeValues.spacings.getIconGap()))
                            IconCheckout(
                                modifier = Modifier
                                    .clickable { onDepositInfoClick(CustomerDetailsRoutes.DEPOSIT_INFO) }
                                    .testTag("deposit_icon_tag"),
                                imageVector = ImageVector.vectorResource(IconsR.drawable.ic_pie_alert_info_info_circle),
                                tint = JetThemeValues.colors.getInfoIcon(),
                                width = 20.dp,
                                height = 20.dp
                            )
                        }
                        TextFee(
                            text = formattedPrice,
                            isSecondary = isBenefit
                        )
                    }
                }

                // Delivery fee and membership items are drawn by DeliveryFeeBreakdown, which
                // receives the same formatter and navigation callback.
                item.getTags()?.any {
                    it == Benefit.DELIVERY_FEE.value || it == Benefit.MEMBERSHIP.value
                } == true -> {
                    DeliveryFeeBreakdown(
                        displayCustomerDetails,
                        item,
                        placeholder = placeholder,
                        onBreakdownEvent = onDepositInfoClick
                    )
                }

                // This is the catch-all branch, and it applies only in line-item-breakdown mode.
                // Outside that mode, an item that matches none of the tags above renders nothing.
                displayCustomerDetails.getDisplayBasketBreakdown().isLineItemBreakdown() -> {
                    val isVoucher = item.getTags()?.contains(Benefit.VOUCHER.value) == true
                    val labelTestTag = if (isVoucher) "voucher_label_tag" else "other_line_item_label_tag"
                    val inlineMessage = if (isVoucher) restrictedVouchersDisclaimer else null
                    Row(
                        modifier = Modifier.clearAndSetSemantics {
                            contentDescription = "${item.getTitle()}$formattedPrice"
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextFee(
                            text = item.getTitle(),
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = JetThemeValues.spacings.getDefault())
                                .testTag(labelTestTag),
                            inlineMessage = inlineMessage
                        )
                        // Unlike the other branches, this shows the item's own formatted value
                        // rather than formattedPrice.
                        TextFee(
                            text = item.getFormattedValue(),
                            isSecondary = isBenefit
                        )
                    }
                }
            }
        }

        // In line-item-breakdown mode, transaction costs, discounts and tips arrive as line items.
        // Otherwise they are drawn here as separate sections.
        if (!displayCustomerDetails.getDisplayBasketBreakdown().isLineItemBreakdown()) {
            // Transaction costs are shown only when both the fee and the costs are strictly
            // positive. A zero in either hides the section.
            if (displayCustomerDetails.getTransactionDetails().getFee() > 0.0 &&
                displayCustomerDetails.getDisplayBasketBreakdown().getTransactionCosts() > 0.0
            ) {
                TransactionCostsBreakdown(
                    displayCustomerDetails = displayCustomerDetails,
                    placeholder = placeholder
                )
            }
            DiscountAndTipBreakdown(
                displayCustomerDetails = displayCustomerDetails,
                placeholder = placeholder
            )
        }
    }

    // This is emitted after the Column rather than inside it, so it does not get the Column's
    // start, end and bottom padding.
    FinalTotalsBreakdown(
        displayCustomerDetails = displayCustomerDetails,
        placeholder = placeholder
    )
}
