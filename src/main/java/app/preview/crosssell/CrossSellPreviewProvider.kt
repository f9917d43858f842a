/*
 * Builds a branded cross-sell UI state for Compose previews from the three
 * BurgerProductsPreviewProvider products and three hand-written item states. createCrossSell has
 * defaulted parameters so each preview can change single fields. values yields one state built
 * from all the defaults.
 */
package app.preview.crosssell

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBrandedCrossSell
import app.crosssell.state.BrandedCrossSellItemUiState
import app.crosssell.state.BrandedCrossSellUiState
import app.linkify.UiText

internal class CrossSellPreviewProvider : PreviewParameterProvider<BrandedCrossSellUiState> {
    override val values: Sequence<BrandedCrossSellUiState>
        get() = sequenceOf(createCrossSell())

    companion object {
        // There are as many item states as products. The first item uses its own fixed info string
        // and ignores initialProductInfo. Only the third sets its last boolean to true.
        fun createCrossSell(
            isCrossSellPresent: Boolean = true,
            initialProductInfo: String = "100 kJ - 12.4 vol",
            initialProductInfoResource: List<UiText> = emptyList(),
            anyHasInitialProductInfo: Boolean = false,
            hasCloseButton: Boolean = false,
            crossSellMode: ChildDisplayMode = ChildDisplayMode.NESTED,
            isNewDesignEnabled: Boolean = false,
        ): BrandedCrossSellUiState = BrandedCrossSellUiState(
            DisplayBrandedCrossSell("Have you seen...", BurgerProductsPreviewProvider().values.toList(), emptyMap(), isCrossSellPresent, false),
            listOf(
                BrandedCrossSellItemUiState(
                    "25,00 лв | 12,80 €",
                    "100 kJ - 25,00 лв | 12,80 € deposit",
                    initialProductInfoResource,
                    anyHasInitialProductInfo,
                    true, false, false),
                BrandedCrossSellItemUiState(
                    "£10.00",
                    initialProductInfo, initialProductInfoResource, anyHasInitialProductInfo, true, false, false),
                BrandedCrossSellItemUiState(
                    "£9.99",
                    initialProductInfo, initialProductInfoResource, anyHasInitialProductInfo, true, false, true, ),
            ),
            crossSellMode, hasCloseButton, isNewDesignEnabled,
        )
    }
}
