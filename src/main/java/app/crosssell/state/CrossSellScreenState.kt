/*
 * Whole cross-sell screen: its carousels plus continue and back-to-basket callbacks.
 */
package app.crosssell.state

data class CrossSellScreenState(
    val carousels: List<CarouselUiModel>,
    val onContinueClickAction: () -> Unit,
    val onBackToBasketClickAction: () -> Unit,
)
