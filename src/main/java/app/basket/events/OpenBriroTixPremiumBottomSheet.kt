package app.basket.events


import app.basket.event.BasketEvent
import freedelivery.membership.MembershipState

/**
 * Only a MembershipState.Purchasable value is accepted here.
 */
public data class OpenBriroTixPremiumBottomSheet(
    val briroTixInfo: MembershipState.Purchasable,
) : BasketEvent()
