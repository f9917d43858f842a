/*
 * A basket item event carrying a quantity together with the matching quantity restriction state.
 */
package app.basket.events

import app.basket.display.QuantityRestrictionState
data class QuantityIncreasedEvent(
    val quantity: Int,
    val quantityRestrictionState: QuantityRestrictionState
) : BasketItemEvent()
