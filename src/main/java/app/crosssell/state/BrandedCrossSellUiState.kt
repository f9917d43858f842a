/*
 * Combines branded cross-sell data with per-item UI states and the child display mode. It also
 * records whether a close button and the new design are shown.
 */
package app.crosssell.state

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBrandedCrossSell

@StabilityInferred(parameters = 1)
data class BrandedCrossSellUiState(
    val displayCrossSell: DisplayBrandedCrossSell,
    val itemsUiState: List<BrandedCrossSellItemUiState>,
    val crossSellMode: ChildDisplayMode,
    val hasCloseButton: Boolean,
    val isNewDesignEnabled: Boolean,
)
