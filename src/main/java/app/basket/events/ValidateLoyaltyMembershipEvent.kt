package app.basket.events

import app.basket.event.BasketEvent
import app.loyalty.state.LoyaltyCard

data class ValidateLoyaltyMembershipEvent(
    val membershipNumber: String,
    val loyaltyUiModel: LoyaltyCard.UnlinkedCard,
) : BasketEvent()
