/*
 * Keeps the basket items restricted as ALCOHOL, but only while the feature is on and the voucher
 * total is positive, and answers whether a given product id is one of them.
 */
package basket2

import app.basket5.AlcoholCategory
import app.basket5.BasketInfoItem

class NorsaRix(
    voucherTotal: Double,
    basketInfoItems: List<BasketInfoItem>,
    isFeatureEnabled: Boolean
) {
    // Null when the feature is disabled or there is no positive voucher total
    private val alcoholItems = basketInfoItems
        .takeIf { isFeatureEnabled }
        ?.takeIf { voucherTotal > 0 }
        ?.filter { it.restrictions.containsAlcohol() }

    private fun List<AlcoholCategory>.containsAlcohol(): Boolean {
        return contains(AlcoholCategory.ALCOHOL)
    }

    fun containsItem(currentItemId: String): Boolean {
        return alcoholItems.orEmpty().any { it.productId == currentItemId }
    }

    companion object {
        /**
         * The shared empty instance is built with the feature off, so containsItem returns false
         * for it whatever id is passed.
         */
        private val EMPTY = NorsaRix(0.0, emptyList(), false)

        @JvmStatic
        val empty: NorsaRix
            get() = EMPTY
    }
}
