/*
 * Display values for one branded cross-sell item: its formatted price, its initial product
 * information as a string or optional UI text list, and flags that shape layout and quantity
 * limits.
 */
package app.crosssell.state

import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText

@StabilityInferred(parameters = 1)
data class BrandedCrossSellItemUiState(
    val formattedPrice: String,
    val initialProductInfo: String,
    val initialProductInfoResource: List<UiText>? = null,
    val anyHasInitialProductInfo: Boolean,
    val anyHasDescription: Boolean,
    val isQuantityRestricted: Boolean,
    val showImageWithAutoAspectRatio: Boolean,
)
