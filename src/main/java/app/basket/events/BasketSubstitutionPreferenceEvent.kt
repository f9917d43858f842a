package app.basket.events

import app.basket.event.BasketEvent
import app.domain.MenuUpdate

/**
 * The customer changed the substitution preferences of the basket.
 */
data class BasketSubstitutionPreferenceEvent(val basketSubstitutionChanges: MenuUpdate) : BasketEvent()
