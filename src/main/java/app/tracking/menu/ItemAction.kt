package app.tracking.menu

import app.basket.display.DisplayType
import app.domain.ProductListTab

/**
 * Where a basket add, update or remove came from. The tracking events turn it into their origin
 * labels (see MenuTrackingKt), and extractTrackingId / isComplexItem read the position and item
 * kind it carries.
 */
sealed class ItemAction {

    data class ItemSelector(val isLandingPage: Boolean = false, val isNoteAutoAdded: Boolean = false) : ItemAction()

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

    data class ItemSelectorRemove(
        val isComplexItem: Boolean = false,
        val isProductDetailsItem: Boolean = false,
    ) : ItemAction()

    data class QuickAdd(
        val isComplex: Boolean,
        val index: Int,
        val originTracking: DisplayType? = null,
    ) : ItemAction() {
        val isComplexItem: Boolean
            get() = isComplex
    }

    data class QuickAddFromMenuShowcase(
        val carouselId: String,
        val type: ProductListTab,
        val isComplex: Boolean,
        val index: Int,
    ) : ItemAction() {
        val isComplexItem: Boolean
            get() = isComplex
    }

    data class QuickAddFromOfferPill(
        val offerId: String,
        val index: Int,
    ) : ItemAction()

    data class CrossSell(
        val isComplexItem: Boolean,
        val conversationId: String,
    ) : ItemAction()

    data class BrandedCrossSell(
        val isComplexItem: Boolean,
        val conversationId: String,
    ) : ItemAction()

    data class DishShowcase(
        val carouselId: String,
        val interactionType: ProductListTab,
        val isComplexItem: Boolean,
        val index: Int,
    ) : ItemAction() {
        val type: ProductListTab
            get() = interactionType
    }

    data class Search(
        val searchText: String,
        val searchResultsCount: Int,
        val isComplexItem: Boolean = false,
        val isProductDetailsItem: Boolean = false,
    ) : ItemAction()

    data class OfferPill(
        val offerId: String,
        val interactionAction: InteractionAction,
        val index: Int? = null,
    ) : ItemAction() {
        enum class InteractionAction { VIEW, DISMISS }
    }

    data class FreeItemPopUp(val offerId: String) : ItemAction()

    object Skip : ItemAction()
    object Other : ItemAction()
    object NoOp : ItemAction()
    object Idle : ItemAction()
    object Back : ItemAction()
    object Reset : ItemAction()
    object Empty : ItemAction()
    object Close : ItemAction()
    object BasketRemove : ItemAction()
}
