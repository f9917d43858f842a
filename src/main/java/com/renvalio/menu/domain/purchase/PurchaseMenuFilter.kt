/*
 * Keeps a purchase only when it belongs to the restaurant named by a menu query, otherwise
 * returning PurchaseState.None.
 */
package com.renvalio.menu.domain.purchase

import app.purchase.PurchaseState
import app.basket.display.MenuQuery
import kotlin.collections.firstOrNull

class PurchaseMenuFilter {

    fun filter(menuQuery: MenuQuery, purchase: PurchaseState) : PurchaseState {
        return when (purchase) {
            is PurchaseState.Value -> {
                // Only the first partner is compared; an empty partner list gives null here, which
                // matches only a null restaurantSeoName.
                with (purchase.purchaseDetails.partners.firstOrNull()) {
                    if (this?.seoName == menuQuery.restaurantSeoName) {
                        // match - return existing purchase
                        purchase
                    } else {
                        // no match - return empty purchase
                        PurchaseState.None
                    }
                }
            }
            is PurchaseState.None -> PurchaseState.None
        }
    }
}
