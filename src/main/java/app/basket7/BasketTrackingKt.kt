/*
 * Derives tracking data for basket changes made from the menu: buildOriginTracking picks which
 * ItemAction describes where an add came from, extractTrackingId reads the position index back out
 * of such an action, and countChangedItems works out the item count to report for it. The three
 * functions share no state and meet only through the ItemAction value passed between them.
 */
package app.basket7

import app.basket.display.DisplayType
import app.basket.display.MenuItem2
import app.basket.display.OfferViewDetails
import app.domain.BasketItem
import app.tracking.menu.ItemAction

/**
 * Six action kinds carry an index and return it; every other kind yields null.
 */
fun extractTrackingId(basketActionOriginTracking: ItemAction): Int? {
    return when (basketActionOriginTracking) {
        is ItemAction.DishShowcase -> basketActionOriginTracking.index
        is ItemAction.QuickAddFromMenuShowcase -> basketActionOriginTracking.index
        is ItemAction.ItemSelector2 -> basketActionOriginTracking.index
        is ItemAction.QuickAdd -> basketActionOriginTracking.index
        is ItemAction.QuickAddFromOfferPill -> basketActionOriginTracking.index
        is ItemAction.OfferPill -> basketActionOriginTracking.index
        else -> null
    }
}

fun countChangedItems(
    basketChange: BasketItem,
    basketActionOriginTracking: ItemAction,
): Int =
    when (basketActionOriginTracking) {
        is ItemAction.QuickAddFromOfferPill,
        is ItemAction.QuickAddFromMenuShowcase,
        is ItemAction.QuickAdd,
        -> basketChange.quantity + changeQuantity(basketChange)
        else -> basketChange.quantity
    }

private fun changeQuantity(basketChange: BasketItem): Int {
    return when (basketChange) {
        is BasketItem.Product2 -> basketChange.basketProduct.quantity
        is BasketItem.Deal2 -> basketChange.basketDeal.quantity
    }
}

fun buildOriginTracking(
    carouselId: String?,
    item: MenuItem2.CatalogItem,
    index: Int,
    menuOriginTracking: DisplayType,
    offerViewDetails: OfferViewDetails?,
): ItemAction =
    when {
        // The branch order sets priority: an offer view wins even when the item is also a showcase
        // item.
        offerViewDetails != null && offerViewDetails.isOfferView -> {
            ItemAction.QuickAddFromOfferPill(
                offerId = offerViewDetails.offerId,
                index = index,
            )
        }
        item is MenuItem2.CatalogItem.MenuShowcaseItem -> {
            // A null carousel id is passed on as an empty string.
            ItemAction.QuickAddFromMenuShowcase(
                carouselId = carouselId.orEmpty(),
                type = item.dishType,
                isComplex = item.isComplex,
                index = index,
            )
        }
        else -> {
            ItemAction.QuickAdd(
                isComplex = item.isComplex,
                index = index,
                originTracking = menuOriginTracking,
            )
        }
    }
