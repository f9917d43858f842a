package app.basket.events


import app.basket.event.BasketEvent
import app.servicetype.ServiceTypeToggleAction

/**
 * Carries the ServiceTypeToggleAction from the toggle click.
 */
data class ServiceTypeToggleClickEvent(val action: ServiceTypeToggleAction) : BasketEvent()
