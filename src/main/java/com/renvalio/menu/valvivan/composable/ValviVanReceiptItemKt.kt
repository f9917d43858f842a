/*
 * Renders one receipt line for a menu item: a quantity column, then the item name and price, then
 * its sub-items and any note. The hasBackground flag picks between two layouts. When it is false,
 * sub-items are folded into a one-line summary under the name and the price includes them. When it
 * is true, each sub-item, nested sub-item and accessory gets its own priced row and the price is
 * the item's own total. Summary text comes from ReceiptSubItemsOverview, which calls getOverview.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import kotlinx.collections.immutable.ImmutableList
import app.ui.intPxToDp
import preview.MenuItemUiModelPreviewProvider
import resources.R
import theme.JetTheme
import app.ordering.uimodel.MenuItemUiModel
import app.ordering.uimodel.MenuSubItemUiModel

/**
 * fieldWidth is an int pixel value that intPxToDp converts with the current density, so a parent
 * can pass back a width it collected through calculateMinWidth.
 */
@Composable
internal fun ValviVanReceiptItem(
    uiModel: MenuItemUiModel,
    paddedItemTotal: Int,
    hasBackground: Boolean,
    calculateMinWidth: (IntSize) -> Unit,
    modifier: Modifier = Modifier,
    fieldWidth: Int = 16,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.emphasized.size),
        verticalAlignment = Alignment.Top,
    ) {
        // Reports the measured quantity width so sibling items can share the same minimum width.
        Text(
            modifier = Modifier
                .widthIn(min = fieldWidth.intPxToDp(LocalDensity.current))
                .onGloballyPositioned {
                    // This runs after each placement, so the callback can fire many times;
                    // whatever it does must tolerate repeated sizes.
                    calculateMinWidth(it.size)
                },
            text = uiModel.quantity.toString(),
            style = JetTheme.typography.regularP2,
            color = JetTheme.colors.textSecondaryDark,
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.default.size),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight lets the name column take the leftover width, so the price column
                // keeps its 52.dp minimum and stays aligned at the end.
                Column(
                    modifier = Modifier
                        .weight(1f),
                ) {
                    Text(
                        text = uiModel.name,
                        style = JetTheme.typography.regularP2,
                        color = JetTheme.colors.textSecondaryDark,
                    )
                    // In the compact layout both sub-items and accessories are summarised here,
                    // because the detailed rows below are only drawn when hasBackground is true.
                    if (!hasBackground) {
                        uiModel.subItems?.let { ReceiptSubItemsOverview(it) }
                        uiModel.accessories?.let { ReceiptSubItemsOverview(it) }
                    }
                }

                // The compact layout shows totalWithSubItems because its sub-items have no prices
                // of their own; the detailed layout shows total because each sub-item row carries
                // its own price.
                Text(
                    modifier = Modifier
                        .widthIn(min = 52.dp),
                    text = if (hasBackground) uiModel.total else uiModel.totalWithSubItems,
                    style = JetTheme.typography.regularP2,
                    color = JetTheme.colors.textSecondaryDark,
                    textAlign = TextAlign.End,
                )
            }

            if (hasBackground) {
                // Each sub-item is followed directly by its nested sub-items, which are flagged as
                // accessories so that they get the labelled text.
                uiModel.subItems?.forEach { subItem ->
                    ReceiptSubItemWithPrice(subItem, paddedItemTotal, isAccessory = false)
                    subItem.subItems?.forEach { accessorySubItems ->
                        ReceiptSubItemWithPrice(accessorySubItems, paddedItemTotal, isAccessory = true)
                    }
                }
                // Top-level accessories are drawn without the accessory label, in the same way as
                // the first-level sub-items.
                uiModel.accessories?.forEach { accessorySubItems ->
                    ReceiptSubItemWithPrice(accessorySubItems, paddedItemTotal, isAccessory = false)
                }
            }

            // The note is drawn in both layouts, below everything else in the column.
            uiModel.itemNotes?.let { ReceiptItemNote(it) }
        }
    }
}

/**
 * paddedItemTotal is accepted here, but the row is built only from subItem and isAccessory.
 */
@Composable
private fun ReceiptSubItemWithPrice(subItem: MenuSubItemUiModel, paddedItemTotal: Int, isAccessory: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.default.size),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier
                .weight(1f),
            text = if (isAccessory) {
                stringResource(
                    R.string.group_ordering_receipt_label_subitem,
                    subItem.toString(),
                )
            } else {
                subItem.toString()
            },
            style = JetTheme.typography.regularCompactP2,
            color = JetTheme.colors.textOnInactive,
        )

        Text(
            modifier = Modifier
                .widthIn(min = 52.dp),
            text = if (subItem.total.isNotEmpty()) {
                stringResource(
                    R.string.group_ordering_receipt_label_subitem,
                    subItem.total,
                )
            } else {
                ""
            },
            style = JetTheme.typography.regularCompactP2,
            color = JetTheme.colors.textOnInactive,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * If any item has nested sub-items, only those nested entries are summarised, gathered in order
 * across all items. For example, A with [x, y] plus B with none gives a summary of "x, y", and B
 * is left out.
 */
@Composable
private fun ReceiptSubItemsOverview(items: ImmutableList<MenuSubItemUiModel>) {
    val receiptSubItems = mutableListOf<MenuSubItemUiModel>()
    for (item in items) {
        if (!item.subItems.isNullOrEmpty()) {
            item.subItems?.forEach { accessory -> receiptSubItems.add(accessory) }
        }
    }
    // Each branch calls getOverview only on a non-empty list, which reduceIndexed requires. An
    // empty items list draws nothing.
    if (receiptSubItems.isNotEmpty()) {
        val accessories = receiptSubItems.getOverview()
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = accessories,
            style = JetTheme.typography.regularCompactP2,
            color = JetTheme.colors.textOnInactive,
        )
    } else if (items.isNotEmpty()) {
        val subItems = items.getOverview()
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subItems,
            style = JetTheme.typography.regularCompactP2,
            color = JetTheme.colors.textOnInactive,
        )
    }
}

// Lists the first entries by name and summarises the remaining ones with a count.
@Composable
private fun List<MenuSubItemUiModel>.getOverview(): String {
    // reduceIndexed starts with the first string as the accumulator, so index counts from 1 and is
    // the position of the string being appended.
    val modifierStrings = map { it.toString() }
    val maxIndicators = 3
    // For a, b, c, d, e, steps 1 and 2 give "a, b, c". At step 3, index equals maxIndicators and
    // is not the end, so it adds the plural text with remainder 5 - 3 = 2. Step 4 falls to else.
    // With exactly four items, step 3 is the end, so "a, b, c, d" is returned.
    return modifierStrings.reduceIndexed { index, itemsString, modifierString ->
        val endOfList = index == size - 1
        val remainder = size - index
        when {
            index < maxIndicators && !endOfList -> "$itemsString, $modifierString"
            // Because this check comes before the index == maxIndicators case, a list of four
            // shows all names instead of a count of one.
            index <= maxIndicators && endOfList -> "$itemsString, $modifierString"
            index == maxIndicators -> {
                itemsString + " " + pluralStringResource(
                    R.plurals.group_ordering_receipt_multiple_sub_items_description,
                    remainder,
                    remainder.toString(),
                )
            }

            else -> itemsString
        }
    }
}

/**
 * This preview renders the compact layout for each provided model.
 */
@Preview
@Composable
private fun ReceiptOverviewOrderWithMultipleCollapsedItemsPreview(
    @PreviewParameter(MenuItemUiModelPreviewProvider::class) uiModel: MenuItemUiModel,
) {
    JetBridgeTheme {
        ValviVanReceiptItem(
            uiModel = uiModel,
            paddedItemTotal = 0,
            hasBackground = false,
            calculateMinWidth = {},
            modifier = Modifier.background(JetTheme.colors.background),
        )
    }
}

/**
 * This preview renders the detailed layout with per-sub-item rows.
 */
@Preview
@Composable
private fun ValviVanReceiptDetailedOrderItemPreview(
    @PreviewParameter(MenuItemUiModelPreviewProvider::class) uiModel: MenuItemUiModel,
) {
    JetBridgeTheme {
        ValviVanReceiptItem(
            uiModel = uiModel,
            paddedItemTotal = 0,
            hasBackground = true,
            calculateMinWidth = {},
            modifier = Modifier.background(JetTheme.colors.background),
        )
    }
}
