package app.crosssell.state

import app.domain.DomainCrossSellItem
import carousel.CarouselItem
import state.CrossSellState

/**
 * The plain (not branded) cross-sell carousel of a basket: its state, what a list interaction
 * reports (items, conversation id, component id) and what a tap on an item sends.
 */
data class CrossSellUiModel(
    val crossSellRowUiState: CrossSellState,
    val onCarouselAction: (List<CarouselItem>, String, String) -> Unit,
    val onItemClick: (DomainCrossSellItem) -> Unit,
) : CarouselUiModel
