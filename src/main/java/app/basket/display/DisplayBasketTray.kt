/*
 * Immutable display state for the basket tray: loading flag, item count, formatted price strings,
 * texts, completion status, group-order and delivery flags, and an optional overlay and progress
 * bar.
 */
package app.basket.display

import app.linkify.UiText

/**
 * As a data class it compares by value, so trays with identical fields are equal.
 */
data class DisplayBasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val amount: String,
    val amountPreDiscount: String,
    val title: UiText,
    val statusMessage: UiText,
    val uiStatus: CompletionStatus,
    val showDeliveryIsAvailable: Boolean,
    val showGroupOrderButton: Boolean,
    val isGroupOrder: Boolean,
    val displayTopUpOverlay: DisplayTopUpOverlay?,
    val isDroneDelivery: Boolean,
    val showPriceInTheNextLine: Boolean,
    val progressBarUiModel: ProgressBarUiModel?
)
