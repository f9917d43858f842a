/*
 * Replaces a basket's products and deals with those of one group participant, then recomputes the
 * totals from the merged items. withConversationId is the public entry point: it merges using the
 * basket's groupSummary, keeps the unmerged norsaRix as groupNorsaRix and sets the conversation
 * id. The active participant is the initiator when the summary's own role is INITIATOR, and
 * otherwise the first entry with role PARTICIPANT. Each group item is matched to the basket item
 * whose first basketProductId equals its basketProductId, and it takes the group item's quantity
 * and total price.
 */
package com.renvalio.basketapi.repository

import app.basket4.Basket
import app.basket4.NorsaRix
import app.basket4.BasketTotals
import app.basket4.GroupSummary
import app.basket4.ParticipantRole
import app.basket4.getRole

internal class GroupBasketMerger {
    private fun GroupSummary.findInitiatorIndex() = participants.indexOfFirst { it.role == ParticipantRole.INITIATOR }

    /**
     * indexOfFirst returns -1 when no participant has the wanted role, and mergeItems handles that
     * case.
     */
    private fun GroupSummary.findActiveIndex() = if (getRole() == ParticipantRole.INITIATOR) {
        findInitiatorIndex()
    } else {
        participants.indexOfFirst { it.role == ParticipantRole.PARTICIPANT }
    }

    private fun mergeItems(
        norsaRix: NorsaRix,
        groupSummary: GroupSummary,
    ): NorsaRix {
        if (groupSummary.participants.isEmpty()) {
            return norsaRix
        }
        // A -1 index makes getOrNull return null, so the basket is returned unmerged rather than
        // failing.
        val createParticipantArray = groupSummary.participants.getOrNull(groupSummary.findActiveIndex()) ?: return norsaRix
        val products = createParticipantArray
            .products.mapNotNull { groupProduct ->
                val basketListProduct = norsaRix.products.firstOrNull { groupProduct.basketProductId == it.basketProductIds.first() }
                basketListProduct
                    ?.copy(
                        quantity = groupProduct.quantity,
                        totalPrice = groupProduct.totalPrice,
                    )
            }
        val deals = createParticipantArray
            .deals.mapNotNull { groupDeal ->
                val basketListDeal = norsaRix.deals.firstOrNull { groupDeal.basketProductId == it.basketProductIds.first() }
                basketListDeal
                    ?.copy(
                        quantity = groupDeal.quantity,
                        totalPrice = groupDeal.totalPrice,
                    )
            }

        // Subtotal and total are the same sum of the merged items: products at 5.00 and 3.00 plus
        // a deal at 2.00 give 10.00 for both.
        val totalQtyProductPrice = products.sumOf { it.totalPrice }
        val totalQtyDealPrice = deals.sumOf { it.totalPrice }
        // The delivery-benefit total is carried over from the original basket
        val basketTotals = BasketTotals(
            subTotal = totalQtyProductPrice + totalQtyDealPrice,
            total = totalQtyProductPrice + totalQtyDealPrice,
            totalWithDeliveryBenefit = norsaRix.basketTotals.totalWithDeliveryBenefit,
        )

        return norsaRix.copy(
            _products = products.toList(),
            _deals = deals,
            basketTotals = basketTotals,
        )
    }

    /**
     * groupSummary must be non-null. The unmerged summary is kept as groupNorsaRix.
     */
    fun withConversationId(basket: Basket, conversationId: String): Basket = basket.copy(
        norsaRix = mergeItems(basket.norsaRix, basket.groupSummary!!),
        conversationId = conversationId,
        groupNorsaRix = basket.norsaRix,
    )
}
