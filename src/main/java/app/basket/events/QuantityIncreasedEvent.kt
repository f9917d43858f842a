package app.basket.events

import com.renvalio.menu.model.QuantityRestrictionState
/**
 * Pairs quantity with its QuantityRestrictionState so both arrive in one item-level event.
 */
data class QuantityIncreasedEvent(
    val quantity: Int,
    val quantityRestrictionState: QuantityRestrictionState
) : BasketItemEvent()
