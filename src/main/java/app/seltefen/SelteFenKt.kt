/*
 * Shows an order picker inside a modal bottom sheet. SelteFenBottomSheetLayout switches on a
 * SelteFenState and shows one of three views: an error panel, a skeleton list or the real order
 * list. User actions are passed back as SelteFenEvent values through a single onEvent callback.
 * The loading and content views use the same header and item composables and differ only in the
 * LocalIsLoading composition local: SelteFenLoading sets it true, which turns each text into a
 * skeleton box, and SelteFenList sets it false. A row counts as selected when its orderNumber
 * equals the selected number passed in, and a null selection marks the "not order related" row.
 */
package app.seltefen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import loading.LocalShowSkeleton as LocalIsLoading
import valnoren.displayStringResourceValue
import kotlinx.collections.immutable.ImmutableList
import app.orders.DisplayOrderData
import app.helpcentre.resources.PluralIds
import app.helpcentre.resources.StringIds
import help.centre.compose.HelpCentreRestaurantLogo
import app.order.codes.OrderStatus
import identity.Identifier
import app.linkify.UiText
import com.renvalio.utilities.text.asString
import app.theme3.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SelteFenBottomSheetLayout(
	state: SelteFenState?,
	selteFenModalBottomSheetState: SheetState,
	modifier: Modifier = Modifier,
	title: String = "",
	selectedOrderNumber: String? = null,
	onEvent: (SelteFenEvent) -> Unit = {},
) {
	// Empty and Error both use the error title and panel and keep the panel's default retry label,
	// but they show different messages and the same button sends different events, OnConfirm for
	// Empty and OnRetry for Error.
	when (state) {
		SelteFenState.Empty -> SelteFenError(
			title = stringResource(StringIds.help_order_picker_label_error_title),
			message = stringResource(StringIds.help_order_picker_label_not_logged_in_message),
			onAction = { onEvent(SelteFenEvent.OnConfirm) }
		)

		SelteFenState.Error -> SelteFenError(
			title = stringResource(StringIds.help_order_picker_label_error_title),
			message = stringResource(StringIds.help_order_picker_label_error_message),
			onAction = { onEvent(SelteFenEvent.OnRetry) }
		)

		// The loading view ignores title, modifier and the selected number, so no placeholder row
		// is ever marked as selected.
		SelteFenState.Loading -> SelteFenLoading()

		is SelteFenState.Content -> SelteFenList(
			orderList = state.orderList,
			title = title,
			selteFenModalBottomSheetState = selteFenModalBottomSheetState,
			modifier = modifier,
			message = selectedOrderNumber,
			onOrderClick = { onEvent(SelteFenEvent.OnOrderSelected(selectedOrder = it)) },
		)

		// A null or dismissed state composes nothing, which leaves the sheet content empty rather
		// than showing a stale view.
		null -> return
		SelteFenState.Dismissed -> return
	}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SelteFenList(
	orderList: ImmutableList<DisplayOrderData>,
	selteFenModalBottomSheetState: SheetState,
	modifier: Modifier = Modifier,
	title: String = "",
	message: String? = null,
	expandedHeader: Boolean = false,
	onOrderClick: (DisplayOrderData?) -> Unit = {},
) {
	// The title header is added only while the sheet's settled value is not Expanded, so dragging
	// the sheet fully open hides it.
	val isExpanded = selteFenModalBottomSheetState.currentValue == SheetValue.Expanded
	// This forces skeleton mode off for the whole list, even inside an outer provider that set it
	// true, so that real order text is drawn.
	CompositionLocalProvider(LocalIsLoading provides false) {
		LazyColumn(modifier) {
			if (!isExpanded) {
				item {
					SelteFenHeader(
						title = title,
						modifier = Modifier.testTag("TEST_TAG_ORDER_PICKER_TITLE")
					)
					Divider(
						thickness = 1.dp,
						color = AppTheme.colors.divider,
					)
				}
			}
			if (expandedHeader) {
				// This optional first row lets the user choose no order, and it reports null
				// through onOrderClick.
				item {
					// No selected order number means the "not order related" entry is selected
					val isSelected = message == null
					val backgroundColor = getItemBackgroundColor(isSelected)

					Row(
						modifier = Modifier
							.background(backgroundColor)
							.fillMaxWidth()
							.padding(AppTheme.spacings.contentPadding)
							.testTag("TEST_TAG_NO_ORDER_ITEM")
							.selectable(selected = isSelected) {
								onOrderClick(null)
							}
							.clickable {
								onOrderClick(null)
							},
						verticalAlignment = Alignment.Top
					) {
						Text(
							text = stringResource(StringIds.help_order_picker_label_not_order_related),
							modifier = Modifier
								.padding(AppTheme.spacings.contentPadding)
								.weight(1f),
							color = AppTheme.colors.contentDefault,
							textAlign = TextAlign.Start,
							style = AppTheme.typography.body,
						)
						// Only the selected row gets the checkmark, which keeps the row layout
						// identical apart from the trailing icon.
						if (isSelected) {
							ItemSelectedIcon(
								Modifier.align(Alignment.CenterVertically)
							)
						}
					}
					Divider(
						thickness = 1.dp,
						color = AppTheme.colors.divider,
					)
				}
			}
			// A row is selected by equality with message. For example, with message "123" only the
			// order whose orderNumber is "123" is marked. When message is null, the no-order row
			// above is the one marked.
			items(
				count = orderList.size,
			) { orderListIndex ->
				val order = orderList[orderListIndex]
				val isSelected = order.orderNumber == message
				val backgroundColor = getItemBackgroundColor(isSelected)

				SelteFenItem(
					order = order,
					modifier = Modifier
						.background(backgroundColor)
						.clickable {
							onOrderClick(order)
						}
						.selectable(selected = isSelected) {
							onOrderClick(order)
						},
					textColor = AppTheme.colors.contentDefault,
					selected = isSelected
				)

				Divider(
					thickness = 1.dp,
					color = AppTheme.colors.divider,
				)
			}
		}
	}
}

/**
 * Picks the highlight or default background, so that a selected row and its checkmark always
 * agree.
 */
@Composable
private fun getItemBackgroundColor(
	selected: Boolean
) = if (selected) AppTheme.colors.backgroundSelected else AppTheme.colors.backgroundDefault


/**
 * Draws an always-checked checkbox as a pure marker. A null onCheckedChange and a disabled
 * clickable keep it non-interactive, and invisibleToUser hides it from accessibility services,
 * because the row's selectable modifier already reports the selected state.
 */
@Composable
private fun ItemSelectedIcon(modifier: Modifier = Modifier) {
	PieCheckbox(
		label = RadioLabel.InvisibleLabel("Icon"),
		onCheckedChange = null,
		modifier = modifier
			.size(32.dp)
			.clickable(enabled = false) { }
			.testTag("TEST_TAG_ORDER_PICKER_SELECTED")
			.semantics { invisibleToUser() },
		checked = true
	)
}

/**
 * Shows a centred title that becomes a skeleton box whenever LocalIsLoading is true. The loading
 * and error paths call it without a test tag.
 */
@Composable
internal fun SelteFenHeader(
	title: String,
	modifier: Modifier = Modifier,
) {
	Text(
		text = title,
		modifier = modifier
			.background(AppTheme.colors.backgroundDefault)
			.padding(AppTheme.spacings.contentPadding)
			.fillMaxWidth()
			.skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), LocalIsLoading.current),
		color = AppTheme.colors.contentDefault,
		textAlign = TextAlign.Center,
		style = AppTheme.typography.title,
	)
}

/**
 * Lays out a logo, a text column that takes the remaining width through weight(1f), and an
 * optional checkmark. Every text line checks LocalIsLoading, so the same layout works as both a
 * skeleton row and a real row.
 */
@Composable
internal fun SelteFenItem(
	order: DisplayOrderData,
	modifier: Modifier = Modifier,
	textColor: Color = AppTheme.colors.contentDefault,
	selected: Boolean = false,
) {
	Row(
		modifier = modifier
			.padding(
				horizontal = AppTheme.spacings.contentPadding,
				vertical = AppTheme.spacings.itemPadding,
			)
			.testTag("TEST_TAG_ORDER_ITEM"),
		verticalAlignment = Alignment.Top,
	) {
		HelpCentreRestaurantLogo(order.restaurantLogoUrl)
		Column(
			modifier = Modifier
				.padding(start = AppTheme.spacings.itemPadding)
				.weight(1f),
			verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.textSpacing),
		) {
			Text(
				text = order.restaurantName,
				modifier = Modifier
					.fillMaxWidth()
					.skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), LocalIsLoading.current),
				color = textColor,
				style = AppTheme.typography.itemTitle,
			)
			// Details are shown for orders with items, and always while loading placeholders
			if (LocalIsLoading.current || order.orderItemsNumber > 0) {
				// orderDate is optional, and a null date simply drops that line while the status
				// and count lines still show.
				order.orderDate?.let { description ->
					Text(
						text = description.asString(),
						modifier = Modifier
							.fillMaxWidth()
							.skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), LocalIsLoading.current),
						color = textColor,
						style = AppTheme.typography.caption,
					)
				}
				// The status text comes from a string resource identifier, which is resolved here
				// during composition rather than stored as text.
				Text(
					text = displayStringResourceValue(order.orderStatusText),
					modifier = Modifier
						.fillMaxWidth()
						.skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), LocalIsLoading.current),
					color = textColor,
					style = AppTheme.typography.caption,
				)
				// orderItemsNumber is passed twice: first as the quantity that chooses the plural
				// form, then as the first format argument, followed by the total price. For
				// example, 3 items with a total of 12.5 choose the form for 3 and format it with 3
				// and 12.5.
				Text(
					text = pluralStringResource(
						PluralIds.help_form_order_item_count,
						order.orderItemsNumber,
						order.orderItemsNumber,
						order.orderTotalPrice,
					),
					modifier = Modifier
						.fillMaxWidth()
						.skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), LocalIsLoading.current),
					color = textColor,
					style = AppTheme.typography.caption,
				)
			}
		}
		// The checkmark is centred vertically, while the logo and the text column stay
		// top-aligned.
		if (selected) {
			ItemSelectedIcon(
				Modifier.align(Alignment.CenterVertically)
			)
		}
	}
}

/**
 * Shows an empty-titled header and five placeholder rows, all in skeleton mode, so the sheet has a
 * stable height before the orders arrive.
 */
@Composable
internal fun SelteFenLoading(
	modifier: Modifier = Modifier,
) {
	CompositionLocalProvider(LocalIsLoading provides true) {

		LazyColumn(
			modifier = modifier
				.background(AppTheme.colors.backgroundDefault),
		) {

			item { SelteFenHeader(title = "") }
			// Every placeholder row shows its detail lines, because the loading flag bypasses the
			// item-count check inside SelteFenItem.
			items(5) { SelteFenItem(order = emptyOrder()) }
		}

	}
}

/**
 * Shows a title, a centred message and one full-width primary button. actionLabel defaults to the
 * try-again string, so each caller decides only what the button does.
 */
@Composable
internal fun SelteFenError(
	title: String,
	message: String,
	actionLabel: String = stringResource(StringIds.label_try_again),
	onAction: () -> Unit = {},
) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		SelteFenHeader(title = title)
		Divider(
			modifier = Modifier.padding(vertical = AppTheme.spacings.itemPadding),
			thickness = 1.dp,
			color = AppTheme.colors.divider,
		)
		Text(
			text = message,
			modifier = Modifier
				.padding(AppTheme.spacings.contentPadding)
				.fillMaxWidth(),
			color = AppTheme.colors.contentDefault,
			textAlign = TextAlign.Center,
			style = AppTheme.typography.body,
		)

		// The button calls onAction through a lambda, so the default no-op still gives a button
		// that can be tapped.
		PieButton(
			label = actionLabel,
			onClick = { onAction() },
			variant = ButtonVariant2.Primary,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					horizontal = AppTheme.spacings.contentPadding
				),
			size = ComponentSize2.Large,
			width = WidthMode.Fluid,
		)
	}
}

// Placeholder order used for the loading skeleton
private fun emptyOrder() = DisplayOrderData(
	0,
	"",
	"",
	OrderStatus.UNKNOWN,
	Identifier.Id(StringIds.empty),
	Identifier.Id(StringIds.empty),
	0,
	"",
	UiText.from(""),
	"",
	"",
	"",
	2.0
)
