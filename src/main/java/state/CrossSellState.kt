package state

import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayCrossSell
import app.crosssell.state.CrossSellItemUiState

/**
 * One plain cross-sell carousel as the card list draws it: the display data, one item state per
 * cross-sell item (same order), how the carousel is placed, and whether it shows a close button.
 */
data class CrossSellState(
    val displayCrossSell: DisplayCrossSell,
    val itemUiStates: List<CrossSellItemUiState>,
    val mode: ChildDisplayMode,
    val showCloseButton: Boolean,
)
