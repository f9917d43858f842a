/*
 * Basket event carrying only the GeneralInfo part of a WeldeTorProgress.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.weldetor.model.WeldeTorProgress

data class ToLoyaltyEvent(val weldeTorGeneralInfo: WeldeTorProgress.GeneralInfo) : BasketEvent()
