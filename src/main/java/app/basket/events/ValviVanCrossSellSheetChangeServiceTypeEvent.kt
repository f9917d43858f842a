package app.basket.events

import app.basket.event.BasketEvent

/**
 * Change service type was tapped on the group basket's cross-sell sheet.
 */
data object ValviVanCrossSellSheetChangeServiceTypeEvent : BasketEvent()
