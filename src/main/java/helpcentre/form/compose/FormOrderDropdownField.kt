/*
 * Renders an order picker for a help form: a labelled, bordered card showing the current choice,
 * which opens a menu listing the caller's orders followed by one extra "not order related" entry.
 * FormOrderDropdownField resolves the initial selection from an id and forwards to
 * OrderHistoryDropdownMenu. That menu keeps two pieces of state, the chosen entry and whether the
 * menu is open. The small private helpers are the only places that read or write that state.
 * OrderHistoryItem draws one entry both in the card and in each menu row.
 */
package helpcentre.form.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import valnoren.PieDropdownFieldTokens
import valnoren.PieDropdownPopupTokens
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import drawables.PieIconIds
import app.helpcentre.resources.PluralIds
import app.helpcentre.resources.StringIds
import app.theme3.ThemeValues

/**
 * A dropdown menu allowing a user to select an order or the "not order related" option.
 *
 * Nothing is shown while [visible] is false, letting the caller show or hide
 * the field based on their own logic. Visibility changes are animated.
 *
 * @param orderList The list of orders to display.
 * @param modifier The modifier to show this dropdown.
 * @param visible If true, display the component,
 * if false, hide it.
 * @param selectedId The id of the order that is initially selected.
 * @param onOrderSelected Optional function that will be called when the user selected an order.
 */
@Composable
internal fun FormOrderDropdownField(
    orderList: ImmutableList<OrderHistoryItemData>,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    selectedId: String = "",
    onOrderSelected: (OrderHistoryItemData) -> kotlin.Unit = ::ignoreOrderSelection,
) {
    // Everything below, including the lookup and state, lives inside the animated content, so the
    // field's contents leave the composition once the hide animation ends.
    AnimatedVisibility(visible = visible) {
        val label: String = stringResource(StringIds.help_form_label_order_dropdown)
        // Takes the first order whose id equals selectedId; when none matches, this is null, and
        // the menu then starts on its "not order related" entry.
        val selectedOrder: OrderHistoryItemData? =
            orderList.firstOrNull { it.id == selectedId }
        // Keyed on onOrderSelected so a new lambda is only built when the caller passes a
        // different callback, not on every recomposition.
        val onSelect: (OrderHistoryItemData) -> kotlin.Unit = remember(onOrderSelected) {
            { orderSelected: OrderHistoryItemData ->
                invokeOrderSelected(onOrderSelected, orderSelected)
            }
        }
        OrderHistoryDropdownMenu(
            modifier = modifier,
            label = label,
            items = orderList,
            selectedOrder = selectedOrder,
            onOrderSelected = onSelect,
        )
    }
}

/**
 * Show a dropdown menu with the order history, including not order related.
 *
 * @param modifier The modifier to display the dropdown.
 * @param label The text label describing the dropdown. Optional.
 * @param items The list of items to display.
 * @param selectedOrder The default selected item, or null to select not order related.
 * @param shape The shape used to format the button.
 * @param onOrderSelected Function called when the user selects a menu item.
 * The selected order will be passed as a parameter.
 */
@Suppress("LongMethod")
@Composable
internal fun OrderHistoryDropdownMenu(
    modifier: Modifier = Modifier,
    label: String = "",
    items: ImmutableList<OrderHistoryItemData> = persistentListOf(),
    selectedOrder: OrderHistoryItemData? = null,
    shape: Shape = ThemeValues.shapes.card,
    onOrderSelected: (OrderHistoryItemData) -> kotlin.Unit = ::ignoreDefaultOrderSelection,
) {
    // Copies the caller's list on every composition and appends a synthetic entry with an empty
    // id, so the extra choice always sits last and the list is never empty.
    val notOrderRelatedList: MutableList<OrderHistoryItemData> = items.toMutableList()
    notOrderRelatedList +=
        OrderHistoryItemData(
            id = "",
            name = stringResource(StringIds.help_form_label_not_order_related),
        )
    // The initializer runs only on first composition (or is restored from saved state); later
    // changes to selectedOrder or items do not replace the current choice because no keys are
    // given.
    val selectedOrderState: MutableState<OrderHistoryItemData> =
        rememberSaveable { createSelectedOrderState(selectedOrder, notOrderRelatedList) }
    // Plain remember rather than rememberSaveable, so the menu starts closed again after saved
    // state is restored.
    val menuExpandedState: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Read during composition, so flipping menuExpandedState recomposes this and swaps the chevron
    // between up (open) and down (closed).
    val dropdownIcon: ImageVector =
        if (isMenuExpanded(menuExpandedState)) {
            ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_up)
        } else {
            ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_down)
        }

    // The caller's modifier is not applied here but to the card below; this column always fills
    // the width with 8 dp vertical padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Show a label only if some text was set
        if (label.isNotEmpty()) {
            Text(
                text = label,
                modifier = Modifier.padding(PieDropdownFieldTokens.labelPadding),
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.labelStyle,
            )
        }

        // Clickable card that opens or closes the dropdown
        val onDropdownClick: () -> kotlin.Unit = remember { { toggleMenuExpanded(menuExpandedState) } }
        // Tapping the card toggles the menu, so a second tap on an open menu closes it.
        Card(
            modifier = modifier.clickable(onClick = onDropdownClick),
            shape = shape,
            border = BorderStroke(1.dp, ThemeValues.colors.borderColor),
        ) {
            Row(
                modifier = Modifier.background(ThemeValues.colors.backgroundColor),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The selected order takes the remaining width of the row
                OrderHistoryItem(
                    orderData = readSelectedOrder(selectedOrderState),
                    modifier =
                        Modifier.weight(1f)
                            .padding(PieDropdownFieldTokens.contentPadding),
                )

                // The icon has no content description.
                Icon(
                    imageVector = dropdownIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(PieDropdownFieldTokens.iconPadding),
                )

                // Show a dropdown with all the dropdown menu items
                val onDropdownDismissRequest: () -> kotlin.Unit =
                    remember { { collapseMenu(menuExpandedState) } }
                // Dismissal (for example a tap outside the menu) only closes it and leaves the
                // selection unchanged.
                DropdownMenu(
                    expanded = isMenuExpanded(menuExpandedState),
                    onDismissRequest = onDropdownDismissRequest,
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(PieDropdownPopupTokens.containerPadding)
                            .background(ThemeValues.colors.backgroundColor),
                ) {
                    // Iterates the extended list, so the "not order related" entry is always the
                    // bottom row.
                    notOrderRelatedList.forEachIndexed { index, orderItem ->
                        val onItemClick: () -> kotlin.Unit =
                            remember(selectedOrderState, orderItem, onOrderSelected) {
                                {
                                    // Captures this row's entry; the remember keys ensure a
                                    // changed callback or entry yields a fresh click handler.
                                    selectOrderAndCollapse(orderItem, onOrderSelected, selectedOrderState, menuExpandedState)
                                }
                            }
                        DropdownMenuItem(
                            text = {
                                OrderHistoryItem(
                                    orderData = orderItem,
                                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                                )
                            },
                            onClick = onItemClick,
                            modifier =
                                Modifier.fillMaxWidth()
                                    .padding(PieDropdownPopupTokens.menuItemPadding),
                        )
                        // For two orders the list has three entries and lastIndex is 2, so
                        // dividers follow indexes 0 and 1 only.
                        if (index < notOrderRelatedList.lastIndex) {
                            // Show a divider after each item, except after the last one
                            HorizontalDivider(
                                modifier =
                                    Modifier.fillMaxWidth()
                                        .padding(horizontal = ThemeValues.spacings.itemPadding),
                                thickness = 1.dp,
                                color = ThemeValues.colors.dividerColor,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws an entry's name and, for real orders only, two caption lines with its date and number and
 * its item count and total price.
 */
@Composable
internal fun OrderHistoryItem(
    orderData: OrderHistoryItemData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = orderData.name,
            modifier = Modifier.fillMaxWidth(),
            color = ThemeValues.colors.textColor,
            style = ThemeValues.typography.titleStyle,
        )
        // An empty id marks the synthetic "not order related" entry, which shows its name alone.
        if (orderData.id != "") {
            // Formats the date and the order number into one caption through a single string
            // resource.
            Text(
                text =
                    stringResource(
                        StringIds.help_form_order_item_date_and_id,
                        orderData.date,
                        orderData.number,
                    ),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.captionStyle,
            )

            // basketSize is passed twice: first as the count that picks the plural form, then as a
            // format argument alongside totalPrice; e.g. a count of 1 selects the singular text.
            Text(
                text =
                    pluralStringResource(
                        PluralIds.help_form_order_item_count,
                        orderData.basketSize,
                        orderData.basketSize,
                        orderData.totalPrice,
                    ),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.captionStyle,
            )
        }
    }
}

/**
 * Default no-op callback for FormOrderDropdownField, so callers that only display the field need
 * not pass one.
 */
private fun ignoreOrderSelection(order: OrderHistoryItemData) {}

/**
 * Indirection used by the remembered wrapper in FormOrderDropdownField; it passes the chosen entry
 * straight through, including the synthetic one with an empty id.
 */
private fun invokeOrderSelected(
    onOrderSelected: (OrderHistoryItemData) -> kotlin.Unit,
    orderSelected: OrderHistoryItemData,
) {
    onOrderSelected(orderSelected)
}

/**
 * Default no-op callback for OrderHistoryDropdownMenu.
 */
private fun ignoreDefaultOrderSelection(order: OrderHistoryItemData) {}

/**
 * Falls back to last(), which is the appended "not order related" entry; the list always holds
 * that entry, so last() has an element to return.
 */
private fun createSelectedOrderState(
    selectedOrder: OrderHistoryItemData?,
    notOrderRelatedList: MutableList<OrderHistoryItemData>,
): MutableState<OrderHistoryItemData> =
    mutableStateOf(selectedOrder ?: notOrderRelatedList.last())

/**
 * Reading .value inside composition subscribes the caller, so a new selection redraws the card.
 */
private fun readSelectedOrder(selectedOrderState: MutableState<OrderHistoryItemData>): OrderHistoryItemData =
    selectedOrderState.value

private fun writeSelectedOrder(
    selectedOrderState: MutableState<OrderHistoryItemData>,
    selectedOrder: OrderHistoryItemData,
) {
    // Writing the state triggers recomposition of the card's OrderHistoryItem.
    selectedOrderState.value = selectedOrder
}

/**
 * Reading this during composition is what lets the icon and DropdownMenu react to open and close.
 */
private fun isMenuExpanded(menuExpandedState: MutableState<Boolean>): Boolean =
    menuExpandedState.value

private fun setMenuExpanded(
    menuExpandedState: MutableState<Boolean>,
    isMenuExpanded: Boolean,
) {
    // The single write point for the menu's open flag; toggle and collapse both go through here.
    menuExpandedState.value = isMenuExpanded
}

private fun toggleMenuExpanded(menuExpandedState: MutableState<Boolean>) {
    // Reads the current flag and writes its negation, so a closed menu opens and an open one
    // closes.
    setMenuExpanded(menuExpandedState, !isMenuExpanded(menuExpandedState))
}

private fun collapseMenu(menuExpandedState: MutableState<Boolean>) {
    // Setting false is idempotent, so repeated dismiss requests are harmless.
    setMenuExpanded(menuExpandedState, false)
}

/**
 * Handles a row tap: records the choice, closes the menu, then notifies the caller.
 */
private fun selectOrderAndCollapse(
    orderItem: OrderHistoryItemData,
    onOrderSelected: (OrderHistoryItemData) -> kotlin.Unit,
    selectedOrderState: MutableState<OrderHistoryItemData>,
    menuExpandedState: MutableState<Boolean>,
) {
    // Updated before the callback runs, so the card already shows the new entry when the caller
    // reacts.
    writeSelectedOrder(selectedOrderState, orderItem)
    collapseMenu(menuExpandedState)
    // Runs last and receives the synthetic entry, with its empty id, when "not order related" is
    // chosen.
    onOrderSelected(orderItem)
}
