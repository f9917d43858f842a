/*
 * Builds a "Did you forget?" cross-sell state for Compose previews from three burgers built inline
 * and three matching item states. createDidYouForget has defaulted parameters for the
 * branded-present flag, the info texts, the close button and the display mode, and values yields
 * one state using all the defaults. The prices in the item states are fixed strings, not formatted
 * from the item prices.
 */
package app.preview.crosssell

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.display.CaloriesAndServings
import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayCrossSell
import app.crosssell.state.CrossSellItemUiState
import state.CrossSellState as DidYouForgetUiState
import app.domain.CrossSellImageInfo
import app.domain.DomainCrossSellItem
import app.linkify.UiText
import app.menu.EnergyDisplayMode

internal class DidYouForgetPreviewProvider : PreviewParameterProvider<DidYouForgetUiState> {
    override val values: Sequence<DidYouForgetUiState>
        get() = sequenceOf(createDidYouForget())

    companion object {
        fun createDidYouForget(
            isBrandedCrossSellPresent: Boolean = false,
            initialProductInfo: String = "100 kJ - 12.4 vol",
            initialProductInfoResource: List<UiText> = emptyList(),
            hasCloseButton: Boolean = false,
            crossSellMode: ChildDisplayMode = ChildDisplayMode.NESTED,
        ): DidYouForgetUiState {
            // These items are built positionally instead of through createProduct. Compared with
            // createProduct, they pass false where isPromoted goes and carry their own prices and
            // descriptions. Only the chicken item has true in the position createProduct uses for
            // isAgeRestricted.
            val chicken = DomainCrossSellItem(
                "", "1", CrossSellImageInfo("", false),
                "Chicken Burger", 10.0, "", null, false,
                "Tasty chicken burger", true, false,
                CaloriesAndServings("100 kJ", "1", false, false, EnergyDisplayMode.KJ),
                null, false, true, null,
            )
            val beef = DomainCrossSellItem(
                "", "2", CrossSellImageInfo("", false),
                "Beef Burger", 9.99, "", null, false,
                "Tasty beef burger", true, false,
                CaloriesAndServings("199 kJ", "1", false, false, EnergyDisplayMode.KJ),
                null, false, false, null,)
            val bulgarianDualBurger = DomainCrossSellItem(
                "", "3", CrossSellImageInfo("", false),
                "Bulgarian dual burger", 25.00, "", null, false,
                "Bulgarian dual burger, so good it doesn't even need a description", true, false,
                CaloriesAndServings(
                    "1099 kJ",
                    "1",
                    false,
                    false,
                    EnergyDisplayMode.KJ
                ),
                null,
                false,
                false,
                null,
            )

            val items = listOf(chicken, beef, bulgarianDualBurger)
            val didYouForget =
                DisplayCrossSell("Did you forget?", items, emptyMap(), isBrandedCrossSellPresent)

            // Entries line up with the items by position. The third uses a fixed info string
            // instead of initialProductInfo, and only the second has its last flag set.
            val crossSellItemsUiState = listOf(
                CrossSellItemUiState("£10.00", initialProductInfo, initialProductInfoResource, false),
                CrossSellItemUiState("£9.99", initialProductInfo, initialProductInfoResource, true),
                CrossSellItemUiState("25,00 лв | 12,80 €", "100 kJ - 25,00 лв | 12,80 € deposit", initialProductInfoResource, false),
            )
            return DidYouForgetUiState(
                didYouForget, crossSellItemsUiState, crossSellMode, hasCloseButton
            )
        }
    }
}
