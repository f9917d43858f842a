/*
 * Builds the refund card of an order receipt with Jetpack Compose. RefundComponent emits nothing
 * unless the model reports a substitution or out-of-stock case. Otherwise it stacks, inside one
 * themed card, a substitution section, an out-of-stock section, refund detail rows and a total
 * footer, in that order. Each section reads its own part of RefundUiModel and drops itself when
 * that part is null or its item list is empty, so any subset of sections can appear. Both item
 * lists keep a remembered running maximum of measured quantity widths and pass it back to every
 * row as its minimum width.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import app.preview.orders2.OrderHistoryPreviewProvider
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptUiModel.RefundDetails as RefundDetailUiModel
import app.receipt.ReceiptUiModel.RefundUiModel
import app.receipt.ReceiptUiModel.SubstitutionUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.theme3.Spacings

import drawables.PieIconIds

import kotlinx.collections.immutable.ImmutableList

import resources.OrderSummaryPlurals
import resources.OrderSummaryStrings

/**
 * The caller's modifier is applied first, so its own size or padding sits outside the card. The
 * padding added after background() lies inside the card, between its edge and the content.
 */
@Composable
fun RefundComponent(
    uiModel: RefundUiModel,
    modifier: Modifier = Modifier,
) {
    // When this check is false nothing is emitted at all, not even an empty card, so the caller
    // needs no guard of its own.
    if (uiModel.hasSubstitutionOrOutOfStock()) {
        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .background(
                        JetThemeValues.colors.cardBackground,
                        JetThemeValues.shapes.cardShape,
                    ).padding(JetThemeValues.spacings.smallSpacing),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The substitution section also reads the out-of-stock model, because that model
            // decides whether the substitution section ends with a divider and a same-price
            // sentence.
            SubstitutionSection(uiModel)
            OutOfStockSection(uiModel)
            RefundDetails(uiModel.refundDetails)
            // The footer is not guarded, so every card that is shown ends with the total and a
            // description line.
            RefundFooter(uiModel.totalRefunded, uiModel.refundIsZero)
        }
    }
}

/**
 * Renders the card once for each sample RefundUiModel that the provider supplies.
 */
@Composable
private fun RefundComponentPreview(
    @PreviewParameter(OrderHistoryPreviewProvider::class)
    uiModel: RefundUiModel,
) {
    // The preview renders in the bridge theme's token set. Samples come from the preview provider.
    JetBridgeTheme(userInfo = true) {
        RefundComponent(uiModel = uiModel)
    }
}

@Composable
private fun SubstitutionSection(uiModel: RefundUiModel) {
    // A null substitution model or an empty list skips this whole block, including the price row
    // and the closing divider.
    uiModel.substitutionUiModel?.let { substitutionUiModel ->
        if (substitutionUiModel.substitutedItems.isNotEmpty()) {
            SubstitutionsHeader(substitutionUiModel.substitutedItems.size)
            SubstitutionsItemsList(substitutionUiModel)
            // A missing out-of-stock model counts as zero items.
            val outOfStockCount = uiModel.outOfStockUiModel?.outOfStockItems?.size ?: 0
            // Example: prices match and there are 2 out-of-stock items, so the same-price sentence
            // is shown. If prices match and there are 0 such items, the row is left empty.
            SubstitutionRefundPriceDifference(
                substitutionUiModel,
                outOfStockCount > 0,
            )
            // The divider is drawn when an out-of-stock model exists, even one with an empty list,
            // or when prices differ. When prices match and there is no out-of-stock model, nothing
            // follows the empty row.
            if (uiModel.outOfStockUiModel != null || !substitutionUiModel.substitutionPriceMatch) {
                Divider(
                    color = JetThemeValues.colors.dividerColor,
                    thickness = 1.dp,
                )
            }
        }
    }
}

@Composable
private fun SubstitutionsHeader(size: Int) {
    // The header carries a fixed 20dp icon and a title pluralised by the substitution count.
    Row(
        modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_HEADER_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_currency_conversion_rate),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = JetThemeValues.colors.iconTint,
        )
        // The count selects the locale's plural form, so 1 and 3 can produce different titles.
        Text(
            text = pluralStringResource(OrderSummaryPlurals.order_summary_receipt_substitution_title, size),
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.titleStyle,
        )
    }
}

@Composable
private fun SubstitutionsItemsList(substitutionUiModel: SubstitutionUiModel) {
    Column(
        modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_LIST_ITEM_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Widest quantity label measured so far, shared so all rows line up.
        var finalQtyWidth by remember { mutableIntStateOf(16) }
        // An entry is drawn only when both its substitute and its replaced item are non-null.
        // Skipped entries still advance index, so index keeps addressing the same entry in
        // substitutedItems and the per-row test tags.
        substitutionUiModel.substitutedItems.forEachIndexed { index, substitutedItem ->
            substitutedItem.substitutedItem?.let { receiptItemUiModel ->
                substitutedItem.outOfStockItem?.let { outOfStockItem ->
                    ReceiptItem(
                        uiModel = receiptItemUiModel,
                        index = index,
                        isDetailed = false,
                        calculateMinWidth = { finalQtyWidth = maxOf(finalQtyWidth, it.width) },
                        minWidth = finalQtyWidth,
                    )
                    // This spacing separates the substitute row from the row of the item it
                    // replaced.
                    Spacer(Modifier.height(JetThemeValues.spacings.mediumSpacing))
                    // Only the index is passed, and the callee reads substitutedItems[index]
                    // again. The index comes from forEachIndexed over that same list, so it is
                    // always in range.
                    ReceiptItemOutOfStock(
                        substitutionUiModel = substitutionUiModel,
                        index = index,
                        spacings = JetThemeValues.spacings,
                    )
                    // The voucher-exclusion note depends on the replaced item's flag, not on the
                    // substitute's.
                    if (outOfStockItem.isExcludedFromVoucher) {
                        ReceiptVoucherExclusion(
                            Modifier.padding(
                                start = JetThemeValues.spacings.smallSpacing,
                                top = JetThemeValues.spacings.largeSpacing,
                            ),
                        )
                    }
                    // Spacing after each pair keeps consecutive substitution pairs apart.
                    Spacer(Modifier.height(JetThemeValues.spacings.mediumSpacing))
                }
            }
        }
        // This divider is drawn even if every entry was skipped.
        Divider(
            color = JetThemeValues.colors.dividerColor,
            thickness = 1.dp,
        )
    }
}

@Composable
private fun SubstitutionRefundPriceDifference(
    substitutionUiModel: SubstitutionUiModel,
    hasOutOfStockSection: Boolean,
) {
    // SpaceBetween places the label at the start and the amount at the far end of the full-width
    // row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Three outcomes: prices match with out-of-stock items gives the same-price sentence,
        // prices match without them gives an empty row, and prices differ gives the difference
        // label with substitutionUiModel.totalRefunded.
        if (substitutionUiModel.substitutionPriceMatch) {
            if (hasOutOfStockSection) {
                Text(
                    text = stringResource(OrderSummaryStrings.order_summary_receipt_substitution_same_price_text),
                    modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_PRICE_DIFFERENCE_TEST_TAG"),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.bodyStyle,
                )
            }
        } else {
            Text(
                text = stringResource(OrderSummaryStrings.order_summary_receipt_substitution_price_difference_text),
                modifier = Modifier.testTag("ORDER_RECEIPT_SUBSTITUTION_PRICE_DIFFERENCE_TEST_TAG"),
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.bodyStyle,
            )
            Text(
                text = substitutionUiModel.totalRefunded,
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.bodyStyle,
            )
        }
    }
}

@Composable
private fun OutOfStockSection(uiModel: RefundUiModel) {
    uiModel.outOfStockUiModel?.let { outOfStockUiModel ->
        if (outOfStockUiModel.outOfStockItems.isNotEmpty()) {
            // The title's plural form is chosen from the number of out-of-stock items.
            OutOfStockHeader(outOfStockUiModel.outOfStockItems.size)
            OutOfStockItemsList(outOfStockUiModel.outOfStockItems)
        }
    }
}

@Composable
private fun OutOfStockHeader(size: Int) {
    Row(
        modifier = Modifier.testTag("ORDER_RECEIPT_OUT_OF_STOCK_HEADER_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_corporate_hand_coins),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = JetThemeValues.colors.iconTint,
        )
        Text(
            text = pluralStringResource(OrderSummaryPlurals.order_summary_out_of_stock_title, size),
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.titleStyle,
        )
    }
}

@Composable
private fun OutOfStockItemsList(outOfStockItems: ImmutableList<ReceiptItemUiModel>) {
    // Unlike the substitution list, spacing between rows here comes from spacedBy instead of
    // explicit spacers.
    Column(
        modifier = Modifier.testTag("ORDER_RECEIPT_OUT_OF_STOCK_LIST_ITEM_TEST_TAG"),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Widest quantity label measured so far, shared so all rows line up.
        var finalQtyWidth by remember { mutableIntStateOf(16) }
        // Each row reports its measured width through calculateMinWidth, and the state keeps the
        // maximum. Example: widths 20, 34 and 28 move the value 16 → 20 → 34 → 34. The state write
        // triggers recomposition, so every row then receives minWidth 34.
        outOfStockItems.forEachIndexed { index, item ->
            ReceiptItem(
                uiModel = item,
                index = index,
                isDetailed = false,
                calculateMinWidth = { finalQtyWidth = maxOf(finalQtyWidth, it.width) },
                minWidth = finalQtyWidth,
            )
        }
        // A divider closes the list whenever the section is shown.
        Divider(
            color = JetThemeValues.colors.dividerColor,
            thickness = 1.dp,
        )
    }
}

@Composable
private fun RefundDetails(refundDetails: ImmutableList<RefundDetailUiModel>) {
    // With an empty list this Column stays empty and no divider is drawn. The full-width, spaced
    // Column is still emitted, so the card's own spacing applies around it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        if (refundDetails.isNotEmpty()) {
            refundDetails.forEach { refundDetail ->
                Row(
                    modifier = Modifier.fillMaxWidth().testTag("ORDER_RECEIPT_REFUND_DETAILS"),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every detail row uses this same service-charge label; only the amount comes
                    // from the detail.
                    Text(
                        text = stringResource(OrderSummaryStrings.order_summary_out_of_stock_refund_details_service_charge),
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.bodyStyle,
                    )
                    Text(
                        text = refundDetail.amount,
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.bodyStyle,
                    )
                }
            }
            // This divider is drawn once after all rows, not once per row.
            Divider(
                color = JetThemeValues.colors.dividerColor,
                thickness = 1.dp,
            )
        }
    }
}

@Composable
private fun RefundFooter(
    totalRefunded: String,
    refundIsZero: Boolean,
) {
    // The total row and the description line are always shown together.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.mediumSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().testTag("ORDER_RECEIPT_FOOTER_TOTAL_REFUND"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The label and the amount share labelStyle, which sets them apart from the body-style
            // lines above.
            Text(
                text = stringResource(OrderSummaryStrings.order_summary_label_total_refunded),
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.labelStyle,
            )
            Text(
                text = totalRefunded,
                color = JetThemeValues.colors.textColor,
                style = JetThemeValues.typography.labelStyle,
            )
        }
        // A zero refund reuses the substitution same-price sentence. Any other amount gets the
        // general refund-info text.
        val description =
            if (refundIsZero) {
                stringResource(OrderSummaryStrings.order_summary_receipt_substitution_same_price_text)
            } else {
                stringResource(OrderSummaryStrings.order_summary_label_refund_info)
            }
        Text(
            text = description,
            modifier = Modifier.testTag("ORDER_RECEIPT_FOOTER_DESCRIPTION"),
            color = JetThemeValues.colors.textColor,
            style = JetThemeValues.typography.bodyStyle,
        )
    }
}

@Composable
private fun ReceiptItemOutOfStock(
    substitutionUiModel: SubstitutionUiModel,
    index: Int,
    spacings: Spacings,
) {
    // A null replaced item draws nothing. The caller already checked this, so the branch guards
    // direct use only.
    substitutionUiModel.substitutedItems[index].outOfStockItem?.let { outOfStockItem ->
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacings.smallSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted inner row takes all width not used by the price, which pushes the price
            // to the end.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The tag is indented by smallSpacing from the start of the row.
                ReceiptOutOfStockTag(
                    itemName = outOfStockItem.name,
                    modifier = Modifier.padding(start = spacings.smallSpacing),
                )
                // The weighted spacer absorbs leftover width, so the tag keeps its natural size at
                // the start.
                Spacer(modifier = Modifier.weight(1f))
            }
            // A minimum of 52dp with end alignment keeps totals of different lengths flush on the
            // right edge. The index suffix gives each row's price a distinct test tag.
            Text(
                text = outOfStockItem.total,
                modifier = Modifier.widthIn(min = 52.dp).testTag("receipt_sub_item_total_price$index"),
                color = JetThemeValues.colors.priceColor,
                textAlign = TextAlign.End,
                style = JetThemeValues.typography.bodyStyle,
            )
        }
    }
}
