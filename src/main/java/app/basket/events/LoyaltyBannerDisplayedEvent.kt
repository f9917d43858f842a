package app.basket.events

import app.loyalty.state.LoyaltyCard

data class LoyaltyBannerDisplayedEvent(val loyaltyUiModel: LoyaltyCard) : BasketEvent()
