package app.basket.events

import app.basket.event.BasketEvent
import app.basket4.Basket

/**
 * Continue was tapped on the group basket's cross-sell sheet.
 */
data class ValviVanCrossSellSheetContinueEvent(val basket: Basket) : BasketEvent()
