package app.basket.events


import app.basket.event.BasketEvent
import app.weldetor.model.WeldeTorProgress

/**
 * Carries the whole WeldeTorProgress, not just its GeneralInfo as ToLoyaltyEvent does.
 */
data class ToLoyaltyRewardEvent(val args: WeldeTorProgress) : BasketEvent()
