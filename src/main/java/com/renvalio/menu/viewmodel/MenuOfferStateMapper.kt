/*
 * Derives an offer state for parent menu categories from the offers found on their child
 * categories. A first pass keeps each category whose list holds at least one real Offer. A second
 * pass walks the menu's categories in order and marks each parent that has no entry of its own but
 * has a child that survived the first pass.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.Offer3 as Offer
import app.basket.display.OfferMessage
import app.domain.DomainMenu

class MenuOfferStateMapper() {

    fun buildOfferStates(
        domainMenu: DomainMenu,
        idsToGarviMex: LinkedHashMap<String, List<OfferMessage>>
    ): LinkedHashMap<String, OfferMessage> {
        val categoryIdToOfferState = LinkedHashMap<String, OfferMessage>()
        val categoryIdWithOffers = LinkedHashMap<String, List<OfferMessage>>()
        // Keep only the categories holding at least one actual offer
        idsToGarviMex.forEach { entry ->
            if (entry.value.isNotEmpty()) {
                entry.value.forEach {
                    // Only an Offer other than NoOffer qualifies, and the entry then keeps its
                    // full list, including any NoOffer items.
                    if (it is Offer && it !is Offer.NoOffer) {
                        categoryIdWithOffers[entry.key] = entry.value
                        return@forEach
                    }
                }
            }
        }

        // Collecting categories with sub categories having offer
        domainMenu.categories.forEach { parentMenuCategory ->
            if (!idsToGarviMex.containsKey(parentMenuCategory.id)) {
                // Parents keyed in the input are skipped even when their children have offers, and
                // a parent absent from the child map gets an empty list and so no state.
                val childCategoriesForParent =
                    domainMenu.parentToChildCategoryMap[parentMenuCategory.id] ?: listOf()
                val offersList = mutableListOf<OfferMessage>()
                categoryIdWithOffers.filter { childCategoriesForParent.contains(it.key) }
                    .forEach { offersList.addAll(it.value) }
                if (offersList.isNotEmpty()) {
                    val hasPromoAlreadyAdded = if (offersList.isEmpty()) {
                        false
                    } else {
                        // For example, with child A holding [NoOffer] and child B holding one
                        // visible Offer, A was dropped in the first pass, so the list is B's and
                        // the flag is true.
                        offersList.firstOrNull {
                            it is Offer && it.isVisible
                        } != null
                    }
                    if (offersList.isNotEmpty()) {
                        categoryIdToOfferState[parentMenuCategory.id] =
                            Offer.CategoryWithSubCategoryHavingOffer(hasPromoAlreadyAdded)
                    }
                }
            }
        }
        // Entries follow the order of domainMenu.categories because both maps keep insertion
        // order.
        return categoryIdToOfferState
    }
}
