/*
 * Reports that the loyalty banner was shown, together with its LoyaltyCard model.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.loyalty.state.LoyaltyCard

data class LoyaltyBannerDisplayedEvent(val loyaltyUiModel: LoyaltyCard) : BasketEvent()
