/*
 * Reports true only for a fixed limit whose quantity is zero; a null state or no limit yields
 * false.
 */
package com.renvalio.menu.domain

import app.basket.display.QuantityRestrictionState
class DataValidityChecker {

    fun isValid(data: QuantityRestrictionState?): Boolean {
        return when (data) {
            null -> false
            is QuantityRestrictionState.NoLimit -> false
            is QuantityRestrictionState.FixedLimit -> data.quantity == 0
        }
    }
}
