/*
 * Reports whether an item count has hit a quantity restriction: FixedLimit is reached once the
 * count equals or exceeds the limit (3 of 3 is reached), and NoLimit never is.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.QuantityRestrictionState
class ItemLimitChecker {
    private fun hasReachedLimit(itemCounter: Int, data: QuantityRestrictionState.FixedLimit) =
        itemCounter >= data.limit

    fun isLimitReached(itemCounter: Int, data: QuantityRestrictionState): Boolean {
        return when(data) {
            is QuantityRestrictionState.FixedLimit -> hasReachedLimit(itemCounter, data)
            is QuantityRestrictionState.NoLimit -> false
        }
    }
}
