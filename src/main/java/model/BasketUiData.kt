package model

import app.basket.display.DisplayBasket
import app.basket.display.DisplayMenu
import app.basket.events.SyncState
import freedelivery.membership.MembershipState

/**
 * What the basket page's model is built from: the sync state, the displayed basket and menu, and
 * the membership offer shown in the basket (null while none applies).
 */
data class BasketUiData(
    val basketSync: SyncState,
    val displayBasket: DisplayBasket,
    val displayMenu: DisplayMenu,
    val briroTixInfo: MembershipState.Purchasable?,
)
