/*
 * Immutable display state for one product row in a menu list: text, prices, labels, image sizing
 * and requests, availability flags, quick-add state and click callbacks. Nested sealed types
 * restrict image requests and offers to fixed variants. Because it is a data class holding
 * lambdas, two models with equal data but different callback instances compare unequal.
 */
package menu.ui.productitem

import androidx.compose.ui.unit.DpSize
import app.linkify.UiText
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import com.renvalio.menu.ui.widget.Labels

data class ItemProductUiModel(
    val id: String,
    val title: String,
    val showAlcoholIconInTitle: Boolean,
    val description: String?,
    val category: String?,
    val price: UiText,
    val priceBeforeDiscount: UiText?,
    val priceContentDescription: UiText?,
    val initialProductInfo: List<UiText>?,
    val labels: List<Labels.LabelType>,
    val offerInfo: OfferInfo?,
    val aspectRatio: Float,
    val imageInfo: ImageInfo,
    val imageInfoAutoAspectRatio: ImageInfoAutoAspectRatio,
    val imageContentDescription: String?,
    val displayImageWithAutoAspectRatio: Boolean,
    val isCompletelyUnavailable: Boolean,
    val showImageUnavailableOverlay: Boolean,
    val showDishImage: Boolean,
    val showBottomDivider: Boolean,
    val quickAddDisplayState: QuickAddDisplayState,
    val onQuickAddClick: () -> Unit,
    val quickAddQuantity: Int,
    val onItemClick: () -> Unit,
    val lowestPrice: UiText?,
) {
    data class ImageInfo(
        val size: DpSize,
        val imageRequest: ImageRequest?,
    )

    data class ImageInfoAutoAspectRatio(
        val size: Int,
        val imageRequest: ImageRequest?,
    )

    /**
     * Sealed, so an exhaustive when must handle both the legacy and the URL-based request
     * wrappers.
     */
    sealed interface ImageRequest {
        data class Legacy(val request: LegacyDishImageRequest) : ImageRequest
        data class UrlBased(val request: DishImageRequest) : ImageRequest
    }

    /**
     * Both variants carry the same text, so only the variant type distinguishes a standard offer
     * from an exclusive one.
     */
    sealed interface OfferInfo {
        data class Standard(val text: UiText) : OfferInfo
        data class Exclusive(val text: UiText) : OfferInfo
    }

    /**
     * Pairs a display state with its action, mirroring the separate quickAddDisplayState and
     * onQuickAddClick fields above.
     */
    data class QuickAddDetails(
        val state: QuickAddDisplayState,
        val action: () -> Unit,
    )

    enum class QuickAddDisplayState {
        Hidden,
        ShowPlusButton,
        ShowQuantity,
    }

    /**
     * Groups the four price fields the row model holds individually; lowestPrice defaults to null
     * so callers may omit it.
     */
    data class PriceInfo(
        val currentPrice: UiText,
        val priceBeforeDiscount: UiText?,
        val contentDescription: UiText?,
        val lowestPrice: UiText? = null,
    )
}
