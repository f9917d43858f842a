package app.basket.events


import app.basket.event.BasketEvent
import freedelivery.membership.MembershipState

/**
 * Only a MembershipState.PurchasableState value is accepted here.
 */
public data class OpenBriroTixPremiumBottomSheet(
    val briroTixInfo: MembershipState.PurchasableState,
) : BasketEvent()
