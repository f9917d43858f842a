/*
 * Display values for a plain cross-sell item: price, product information and quantity restriction.
 */
package app.crosssell.state

import app.linkify.UiText

data class CrossSellItemUiState(
    val formattedPrice: String,
    val initialProductInfo: String,
    val initialProductInfoResource: List<UiText>? = null,
    val isQuantityRestricted: Boolean,
)
