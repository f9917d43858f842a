package recommendation

import app.linkify.UiText
import menu.ui.productitem.ItemProductUiModel.QuickAddDisplayState
import model.OfferRecommendation

/**
 * One product of an item recommendation carousel. quantity, quickAddDisplayState and
 * basketProductIds follow the basket; the callbacks are the stepper, add and info actions.
 */
data class DisplayRecommendation(
    val productId: String,
    val name: String,
    val imageUrl: String,
    val price: String,
    val originalPrice: String?,
    val subtitleParts: List<UiText>?,
    val isAlcoholic: Boolean,
    val offer: OfferRecommendation,
    val quantity: Int,
    val quickAddDisplayState: QuickAddDisplayState,
    val basketProductIds: List<String>,
    val onIncrement: (Int) -> Unit,
    val onDecrement: (Int) -> Unit,
    val onAddClick: () -> Unit,
    val onInfoClick: () -> Unit,
)
