/*
 * Maps a quantity restriction to its limit number, or null when unlimited.
 */
package app.basket.display

val QuantityRestrictionState.toLimitValue: Int?
    get() = when (this) {
        is QuantityRestrictionState.FixedLimit -> limit

        QuantityRestrictionState.NoLimit -> null
    }
