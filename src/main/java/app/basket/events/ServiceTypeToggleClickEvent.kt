/*
 * A basket event that wraps a single ServiceTypeToggleAction value for whichever handler receives
 * it.
 */
package app.basket.events


import app.basket.event.BasketEvent
import servicetype.ServiceTypeToggleAction

data class ServiceTypeToggleClickEvent(val action: ServiceTypeToggleAction) : BasketEvent()
