package app.basket.events

import freedelivery.membership.MembershipState

/**
 * Typed to MembershipState.Purchasable, so only a purchasable membership can open this sheet.
 */
data class GoToBriroTixPremiumBottomSheetEvent(val briroTixInfo: MembershipState.Purchasable) : DeliveryScreenEvent()
