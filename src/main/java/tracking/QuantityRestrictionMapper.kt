/*
 * Maps a basket item's quantity restriction state to a tracking name: a fixed limit gives
 * "quantity_restricted_item", while no limit or a null state gives null.
 */
package tracking

import app.basket.display.QuantityRestrictionState

class QuantityRestrictionMapper {
    fun toTrackingName(
        quantityRestrictionState: QuantityRestrictionState?,
    ): String? = when (quantityRestrictionState) {
        is QuantityRestrictionState.FixedLimit -> "quantity_restricted_item"
        is QuantityRestrictionState.NoLimit, null -> null
    }

    companion object
}
