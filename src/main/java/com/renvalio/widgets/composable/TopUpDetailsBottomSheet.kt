/*
 * Builds two Compose bottom sheets, an orders variant and a menu variant, that list what a top-up
 * offers. Each public entry point builds the same three-row list from the minimum order value,
 * resolves the title and button text, and passes them to a private overload of the same name. That
 * overload creates the sheet state, a pull-tab header, a full-width footer and a remembered
 * lazy-list content lambda. Both content builders call one `LazyListScope` extension that emits an
 * icon-and-text row per item. The variants differ in how closing is wired: orders gives the
 * caller's callback to `onDismiss`, while menu gives it to `onClose`, keeps `onDismiss` a no-op
 * and adds bottom padding.
 */
package com.renvalio.widgets.composable

import app.ui.AccessibleAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetState
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import com.renvalio.app.R.string as TopUpStrings
import app.theme3.AppTheme
import ui.prompts.TopUpDetailsListItem
import app.linkify.FormatArg
import app.linkify.UiText
import app.linkify.asString
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * Orders entry point. `onCloseAction` is required, and `primaryButtonAction` defaults to doing
 * nothing.
 */
@Composable
fun OrdersTopUpDetailsBottomSheet(
    topUpMinimalOrderValue: String,
    modifier: Modifier = Modifier,
    primaryButtonAction: () -> Unit = { noOpOrdersCloseAction()},
    onCloseAction: () -> Unit,
) {
    // Named `title` and `items` arguments select the private overload. The test tag is chained
    // onto the caller's modifier, so tests can find the sheet whatever other modifiers are passed.
    OrdersTopUpDetailsBottomSheet(
        title = UiText.of(TopUpStrings.topup_orders_bottom_sheet_title),
        items = buildBottomSheetItems(topUpMinimalOrderValue),
        primaryButtonText = UiText.of(TopUpStrings.topup_orders_bottom_sheet_accept_button),
        primaryButtonAction = primaryButtonAction,
        onCloseAction = onCloseAction,
        modifier = modifier.testTag("TopUpDetailsBottomSheetTestTag"),
    )
}

@Composable
private fun OrdersTopUpDetailsBottomSheetPreview() {
    JetBridgeTheme(true) {
        // Only the required arguments are passed, so the preview's accept button falls back to the
        // no-op default.
        OrdersTopUpDetailsBottomSheet(topUpMinimalOrderValue = "€10", onCloseAction = {})
    }
}

/**
 * Menu entry point. Every callback has a default, so it can be called with only the value, as its
 * preview does. `secondaryButtonAction` becomes the private overload's `onCloseAction`.
 */
@Composable
fun MenuTopUpDetailsBottomSheet(
    topUpMinimalOrderValue: String,
    modifier: Modifier = Modifier,
    primaryButtonAction: () -> Unit = { noOpPrimaryAction()},
    secondaryButtonAction: () -> Unit = { noOpCloseAction()}
) {
    MenuTopUpDetailsBottomSheet(
        title = UiText.of(TopUpStrings.topup_orders_bottom_sheet_title),
        items = buildBottomSheetItems(topUpMinimalOrderValue),
        primaryButtonText = UiText.of(TopUpStrings.topup_orders_bottom_sheet_accept_button),
        primaryButtonAction = primaryButtonAction,
        onCloseAction = secondaryButtonAction,
        modifier = modifier.testTag("TopUpDetailsBottomSheetTestTag"),
    )
}

@Composable
private fun OrdersTopUpDetailsBottomSheet(
    title: UiText,
    items: List<TopUpDetailsListItem>,
    primaryButtonText: UiText,
    primaryButtonAction: () -> Unit,
    onCloseAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `onCloseAction` is given to the sheet state as its dismiss callback, so closing the sheet
    // reports back to the caller.
    val sheetState: PieBottomSheetState = rememberPieBottomSheetState(onDismiss = onCloseAction)

    val header = BottomSheetHeader(
        title = BottomSheetHeader.SheetTitle.TextTitle(title.asString()),
        controls = BottomSheetHeader.SheetControls.PullTabControls,
    )

    val footer = BottomSheetFooter(
        mainAction = AccessibleAction(label = primaryButtonText.asString(), onClick = primaryButtonAction),
        variant = BottomSheetFooter.FooterVariant.FullWidth,
    )

    // `remember` compares its key with `equals`, so a new list with equal items keeps the same
    // lambda. A list that differs rebuilds the lambda and the rows.
    val content = remember(items) {
        { scope: LazyListScope ->
            buildOrdersSheetContent(items, scope)
        }
    }

    PieBottomSheetModal(
        header = header,
        modifier = modifier,
        footer = footer,
        state = sheetState,
        content = content,
    )
}

@Composable
private fun MenuTopUpDetailsBottomSheet(
    title: UiText,
    items: List<TopUpDetailsListItem>,
    primaryButtonText: UiText,
    primaryButtonAction: () -> Unit,
    onCloseAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the orders sheet, dismissal is routed to a no-op and the caller's action is attached
    // only to `onClose`.
    val sheetState: PieBottomSheetState = rememberPieBottomSheetState(onDismiss = { noOpMenuAction() }, onClose = onCloseAction)
    val header = BottomSheetHeader(
        title = BottomSheetHeader.SheetTitle.TextTitle(title.asString()),
        controls = BottomSheetHeader.SheetControls.PullTabControls,
    )
    val footer = BottomSheetFooter(
        mainAction = AccessibleAction(label = primaryButtonText.asString(), onClick = primaryButtonAction),
        variant = BottomSheetFooter.FooterVariant.FullWidth,
    )

    // Keyed on `items` like the orders sheet, and it ends up emitting the same rows, because both
    // builders call the same extension.
    val content = remember(items) {
        { scope: LazyListScope ->
            buildMenuSheetContent(items, scope)
        }
    }

    // Only bottom padding is added, and it reuses the `spacerWidth` token that also separates icon
    // and text in each row.
    PieBottomSheetModal(
        header = header,
        modifier = modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = AppTheme.spacings.spacerWidth),
        footer = footer,
        state = sheetState,
        content = content,
    )
}

/**
 * Adds one lazy item per entry, in list order; an empty list adds no rows. The destructuring takes
 * the first component as the text and the second as the icon resource.
 */
private fun LazyListScope.topUpDetailBottomSheetBodyContent(contentList: List<TopUpDetailsListItem>) {
    contentList.forEach { (text, iconRes) -> item {
        Row(
            modifier = Modifier.padding(
                horizontal = AppTheme.spacings.horizontal,
                vertical = AppTheme.spacings.vertical,
            ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null `contentDescription` leaves the icon out of accessibility output, so the text
            // alone describes the row.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacings.iconSize),
                tint = AppTheme.colors.iconTint,
            )

            Spacer(Modifier.width(AppTheme.spacings.spacerWidth))

            Text(
                text = text.asString(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )
        }
    } }
}

/**
 * This builder and `buildOrdersSheetContent` both make the same single call, so a change to row
 * layout belongs in the shared extension.
 */
private fun buildMenuSheetContent(
    items: List<TopUpDetailsListItem>,
    scope: LazyListScope,
) {
    scope.topUpDetailBottomSheetBodyContent(items)
}

private fun buildOrdersSheetContent(
    items: List<TopUpDetailsListItem>,
    scope: LazyListScope,
) {
    scope.topUpDetailBottomSheetBodyContent(items)
}

/**
 * Returns three fixed rows in display order. Only the second uses the argument, as a string format
 * argument: with "€10", the voucher text is formatted with "€10" in its placeholder.
 */
private fun buildBottomSheetItems(topUpMinimalOrderValue: String): List<TopUpDetailsListItem> {
    return listOf(
        TopUpDetailsListItem(
            text = UiText.of(TopUpStrings.topup_orders_bottom_sheet_list_item_nearby_stores),
            iconRes = DrawableIds.ic_pie_restaurant_restaurant,
        ),
        TopUpDetailsListItem(
            text = UiText.of(
                TopUpStrings.topup_orders_bottom_sheet_list_item_delivery_voucher,
                FormatArg.StringArg(topUpMinimalOrderValue)
            ),
            iconRes = DrawableIds.ic_pie_benefits_offer,
        ),
        TopUpDetailsListItem(
            text = UiText.of(TopUpStrings.topup_orders_bottom_sheet_list_item_separate_delivery),
            iconRes = DrawableIds.ic_pie_time_stopwatch,
        ),
    )
}

/**
 * Empty functions used as default callbacks; `noOpMenuAction` is the menu sheet's dismiss handler.
 */
private fun noOpMenuAction() {}
private fun noOpPrimaryAction() {}
private fun noOpCloseAction() {}
private fun noOpOrdersCloseAction() {}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun MenuTopUpDetailsBottomSheetPreview() {
    // The preview's window size class is computed from the current screen width and height in dp,
    // so it matches the preview device.
    val configuration = LocalConfiguration.current
    JetBridgeTheme(
        true,
        windowSizeClass = WindowSizeClass.calculateFromSize(
            DpSize(
                configuration.screenWidthDp.dp,
                configuration.screenHeightDp.dp
            )
        )
    ) {
        MenuTopUpDetailsBottomSheet("€10")
    }
}
