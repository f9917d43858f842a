/*
 * Groups the menu with the optional basket, basket sync state and a purchasable membership offer.
 */
package app.basket.display

import app.basket.events.SyncState
import freedelivery.membership.MembershipState

data class MenuBasketBriroTixInfo(
    val displayMenu: DisplayMenu,
    val displayBasket: DisplayBasket?,
    val basketSync: SyncState?,
    val briroTixInfo: MembershipState.Purchasable?,
)
