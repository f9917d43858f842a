package app.tracking.menu

import android.os.Parcelable
import app.basket.display.DisplayType
import app.domain.ProductListTab
import kotlinx.parcelize.Parcelize

/**
 * Where a basket add, update or remove came from. The tracking events turn it into their origin
 * labels (see MenuTrackingKt), and extractTrackingId / isComplexItem read the position and item
 * kind it carries.
 */
sealed class ItemAction : Parcelable {

    @Parcelize
    data class ItemSelector(val isLandingPage: Boolean = false, val isNoteAutoAdded: Boolean = false) : ItemAction()

    @Parcelize
    data class ItemSelector2(
        val isComplexItem: Boolean = false,
        val isProductDetailsItem: Boolean = false,
        val isOverallComponent: Boolean = false,
        val isDestinationItem: Boolean = false,
        val menuOriginTracking: DisplayType? = null,
        val displayIndex: Int? = null,
    ) : ItemAction() {
        val index: Int?
            get() = displayIndex
    }

    @Parcelize
    data class ItemSelectorRemove(
        val isComplexItem: Boolean = false,
        val isProductDetailsItem: Boolean = false,
    ) : ItemAction()

    @Parcelize
    data class QuickAdd(
        val isComplex: Boolean,
        val index: Int,
        val originTracking: DisplayType? = null,
    ) : ItemAction() {
        val isComplexItem: Boolean
            get() = isComplex
    }

    @Parcelize
    data class QuickAddFromMenuShowcase(
        val carouselId: String,
        val type: ProductListTab,
        val isComplex: Boolean,
        val index: Int,
    ) : ItemAction() {
        val isComplexItem: Boolean
            get() = isComplex
    }

    @Parcelize
    data class QuickAddFromOfferPill(
        val offerId: String,
        val index: Int,
    ) : ItemAction()

    @Parcelize
    data class CrossSell(
        val isComplexItem: Boolean,
        val conversationId: String,
    ) : ItemAction()

    @Parcelize
    data class BrandedCrossSell(
        val isComplexItem: Boolean,
        val conversationId: String,
    ) : ItemAction()

    @Parcelize
    data class DishShowcase(
        val carouselId: String,
        val interactionType: ProductListTab,
        val isComplexItem: Boolean,
        val index: Int,
    ) : ItemAction() {
        val type: ProductListTab
            get() = interactionType
    }

    @Parcelize
    data class Search(
        val searchText: String,
        val searchResultsCount: Int,
        val isComplexItem: Boolean = false,
        val isProductDetailsItem: Boolean = false,
    ) : ItemAction()

    @Parcelize
    data class OfferPill(
        val offerId: String,
        val interactionAction: InteractionAction,
        val index: Int? = null,
    ) : ItemAction() {
        enum class InteractionAction { VIEW, DISMISS }
    }

    @Parcelize
    data class FreeItemPopUp(val offerId: String) : ItemAction()

    @Parcelize
    object Skip : ItemAction()
    @Parcelize
    object Other : ItemAction()
    @Parcelize
    object NoOp : ItemAction()
    @Parcelize
    object Idle : ItemAction()
    @Parcelize
    object Back : ItemAction()
    @Parcelize
    object Reset : ItemAction()
    @Parcelize
    object Empty : ItemAction()
    @Parcelize
    object Close : ItemAction()
    @Parcelize
    object BasketRemove : ItemAction()
}
