/*
 * Pairs a branded cross-sell state with its item-click and list-interaction callbacks, so it can
 * sit among CarouselUiModel entries.
 */
package app.crosssell.state

import androidx.compose.runtime.internal.StabilityInferred
import app.domain.CrossSellInCarousel
import com.renvalio.analytics.carousel.CarouselAction
import function.Lambda1

@StabilityInferred(parameters = 1)
data class BrandedCrossSellUiModel(
    val brandedCrossSellUiState: BrandedCrossSellUiState,
    val onClickAction: Lambda1<CrossSellInCarousel, Unit>,
    val handleListInteraction: (CarouselAction, String, String) -> Unit,
) : CarouselUiModel
