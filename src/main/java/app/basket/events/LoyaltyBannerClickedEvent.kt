/*
 * Reports a click on the loyalty banner together with its LoyaltyCard model.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.loyalty.state.LoyaltyCard

data class LoyaltyBannerClickedEvent(val loyaltyUiModel: LoyaltyCard) : BasketEvent()
