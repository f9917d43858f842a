/*
 * Renders one receipt line: a quantity, the item name and its price, then optional sub-items,
 * notes and a voucher-exclusion notice. ReceiptItem uses isDetailed to choose between two modes.
 * The detailed mode gives each sub-item and accessory its own priced row through
 * ReceiptSubItemWithPrice. The collapsed mode folds them into summary lines under the name through
 * ReceiptSubItemsOverview and getOverview. The quantity's measured size goes out through
 * calculateMinWidth, and a pixel minimum width comes back in through minWidth, so a caller that
 * gathers sizes from several items can pass one shared width back to each.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.preview.orders2.MenuItemPreviewProvider
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptSubItemUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.intPxToDp

import kotlinx.collections.immutable.ImmutableList

import app.resources.AdditionalProducts
import app.strings.OrderSummaryStrings

/**
 * Renders the detailed mode with a no-op size callback on the theme background.
 */
@Preview
@Composable
private fun ReceiptDetailedOrderItemPreview(
    @PreviewParameter(provider = MenuItemPreviewProvider::class) uiModel: ReceiptItemUiModel,
) {
    JetBridgeTheme(true) {
        ReceiptItem(
            uiModel,
            index = 0,
            isDetailed = true,
            calculateMinWidth = {},
            Modifier.background(JetThemeValues.colors.background)
        )
    }
}

/**
 * index is used only in test tags, so every node of one item shares the same numeric suffix.
 * minWidth is in pixels and is converted to dp with the current density.
 */
@Composable
internal fun ReceiptItem(
    uiModel: ReceiptItemUiModel,
    index: Int,
    isDetailed: Boolean,
    calculateMinWidth: (IntSize) -> Unit,
    modifier: Modifier = Modifier,
    minWidth: Int = 16,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // onGloballyPositioned runs after layout passes, so calculateMinWidth can be called more
        // than once with the quantity's measured size in pixels.
        Text(
            text = uiModel.quantity.toString(),
            modifier = Modifier
                .defaultMinSize(minWidth = minWidth.intPxToDp(LocalDensity.current))
                .onGloballyPositioned { coordinates -> calculateMinWidth(coordinates.size) }
                .testTag("receipt_item_quantity$index"),
            style = JetThemeValues.typography.bodyDefault,
            color = JetThemeValues.colors.contentDefault,
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.priceSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the name column all the width the price cell leaves. The price
                // cell keeps at least 52dp and is end-aligned.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = uiModel.name,
                        modifier = Modifier.testTag("receipt_item_name$index"),
                        style = JetThemeValues.typography.bodyDefault,
                        color = JetThemeValues.colors.contentDefault,
                    )
                    // In collapsed mode, non-null subItems and accessories each get their own
                    // summary line under the name.
                    if (!isDetailed) {
                        uiModel.subItems?.let { ReceiptSubItemsOverview(it) }
                        uiModel.accessories?.let { ReceiptSubItemsOverview(it) }
                    }
                }

                // The collapsed mode shows totalWithSubItems, since its sub-items get no price
                // rows of their own. The detailed mode shows the item's own total.
                Text(
                    text = if (isDetailed) uiModel.total else uiModel.totalWithSubItems,
                    modifier = Modifier
                        .defaultMinSize(minWidth = 52.dp)
                        .testTag("receipt_item_total_price$index"),
                    style = JetThemeValues.typography.bodyDefault,
                    textAlign = TextAlign.End,
                    color = JetThemeValues.colors.contentDefault,
                )
            }
            // Each sub-item row is followed by that sub-item's accessories, which are flagged as
            // accessories. Top-level accessories come last and are rendered as plain, unflagged
            // rows.
            if (isDetailed) {
                uiModel.subItems?.forEach {
                    ReceiptSubItemWithPrice(it, index, isAccessory = false)
                    it.accessories?.forEach { accessory: ReceiptSubItemUiModel ->
                        ReceiptSubItemWithPrice(
                            accessory,
                            index,
                            isAccessory = true
                        )
                    }
                }
                uiModel.accessories?.forEach {
                    ReceiptSubItemWithPrice(it, index, isAccessory = false)
                }
            }

            // Notes and the voucher notice appear in both modes.
            uiModel.itemNotes?.also { ReceiptItemNote(it, index) }

            if (uiModel.isExcludedFromVoucher) {
                ReceiptVoucherExclusion(Modifier.padding(top = JetThemeValues.spacings.sectionSpacing))
            }
        }
    }
}

@Preview
@Composable
private fun ReceiptOverviewOrderWithMultipleCollapsedItemsPreview(
    @PreviewParameter(
        provider = MenuItemPreviewProvider::class
    ) uiModel: ReceiptItemUiModel
) {
    JetBridgeTheme(true) {
        ReceiptItem(
            uiModel,
            index = 0,
            isDetailed = false,
            calculateMinWidth = {},
            Modifier.background(JetThemeValues.colors.background)
        )
    }
}

/**
 * Accessory names and any non-empty price are wrapped in the same order_summary_label_subitem
 * string. An empty total leaves an empty price cell, which still keeps its 52dp minimum width.
 */
@Composable
private fun ReceiptSubItemWithPrice(
    item: ReceiptSubItemUiModel,
    index: Int,
    isAccessory: Boolean
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.priceSpacing),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = if (isAccessory) {
                stringResource(OrderSummaryStrings.order_summary_label_subitem, item.toString())
            } else {
                item.toString()
            },
            modifier = Modifier
                .weight(weight = 1f)
                .testTag("receipt_sub_item_name$index"),
            style = JetThemeValues.typography.bodySmall,
            color = JetThemeValues.colors.contentSubdued,
        )
        Text(
            text = if (item.total.isNotEmpty()) {
                stringResource(OrderSummaryStrings.order_summary_label_subitem, item.total)
            } else {
                ""
            },
            modifier = Modifier
                .defaultMinSize(minWidth = 52.dp)
                .testTag("receipt_sub_item_total_price$index"),
            style = JetThemeValues.typography.bodySmall,
            textAlign = TextAlign.End,
            color = JetThemeValues.colors.contentSubdued,
        )
    }
}

@Composable
private fun ReceiptSubItemsOverview(
    items: ImmutableList<ReceiptSubItemUiModel>
) {
    // If any sub-item carries accessories, only the flattened accessories are summarised and the
    // sub-item names are dropped. Otherwise the sub-item names themselves are summarised.
    val accessories = items.mapNotNull { it.accessories }.flatten()

    if (accessories.isNotEmpty()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("receipt_sub_item_accessories_overview"),
            style = JetThemeValues.typography.bodySmall,
            color = JetThemeValues.colors.contentSubdued,
            text = accessories.getOverview()
        )
    } else {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("receipt_sub_items_overview"),
            style = JetThemeValues.typography.bodySmall,
            color = JetThemeValues.colors.contentSubdued,
            text = items.getOverview()
        )
    }
}

// Joins the first three names (four if there are exactly four); any further items are summarised by a count.
@Composable
private fun List<ReceiptSubItemUiModel>.getOverview() = map { it.toString() }.withIndex()
    .reduce { (indexA, stringA), (indexB, stringB) ->
        val isEndOfFirstThreeItems = indexB == size - 1
        // Counts the item at indexB and every item after it. For six items, indexB 3 gives 3.
        val remainingItems = size - indexB
        // The accumulator always keeps index 0. For A to F, steps 1 and 2 build "A, B, C". Step 3
        // is not the last, so it appends the plural for 3. Steps 4 and 5 fall to else and keep the
        // text. For A to D, step 3 is the last step, giving "A, B, C, D". A single item skips
        // reduce and returns its name. An empty list makes reduce throw.
        when {
            indexB < 3 && !isEndOfFirstThreeItems -> IndexedValue(indexA, "$stringA, $stringB")
            indexB <= 3 && isEndOfFirstThreeItems -> IndexedValue(indexA, "$stringA, $stringB")
            // Reached only with five or more items. The plural text follows a space, not a comma.
            indexB == 3 -> IndexedValue(
                indexA,
                "$stringA ${
                    pluralStringResource(
                        id = AdditionalProducts.order_summary_multiple_sub_items_description,
                        remainingItems,
                        remainingItems.toString()
                    )
                }"
            )
            else -> IndexedValue(indexA, stringA)
        }
    }.value
