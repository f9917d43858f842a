/*
 * Holds a cross-sell block's title, its items, a map from string keys to quantity restriction
 * states, and a branded-presence flag. Equality and hashing cover all four fields, so two
 * instances built from the same data compare equal and hash alike.
 */
package app.basket.display

import app.domain.DomainCrossSellItem

class DisplayCrossSell(
    val title: String?,
    val crossSellItems: List<DomainCrossSellItem>,
    val quantityRestrictionStatesLookup: Map<String, QuantityRestrictionState>,
    private val isBrandedCrossSellPresent: Boolean,
) {
    /**
     * The flag is private, so outside code reads it only through this function.
     */
    @Suppress("unused")
    fun isBrandedCrossSellPresent(): Boolean = isBrandedCrossSellPresent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayCrossSell) return false

        if (title != other.title) return false
        if (crossSellItems != other.crossSellItems) return false
        if (quantityRestrictionStatesLookup != other.quantityRestrictionStatesLookup) return false
        return isBrandedCrossSellPresent == other.isBrandedCrossSellPresent
    }

    override fun hashCode(): Int {
        // A null title hashes to 0 through Kotlin's nullable hashCode extension, so a null title
        // never throws here.
        var result = title.hashCode()
        result = 31 * result + crossSellItems.hashCode()
        result = 31 * result + quantityRestrictionStatesLookup.hashCode()
        result = 31 * result + isBrandedCrossSellPresent.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayCrossSell(title=$title, crossSellItems=$crossSellItems, quantityRestrictionStatesLookup=$quantityRestrictionStatesLookup, isBrandedCrossSellPresent=$isBrandedCrossSellPresent)"
    }
}
