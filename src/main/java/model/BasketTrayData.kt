package model

import app.basket.events.SyncState
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.menu.OfferNotifications
import app.purchase.PurchaseState

/**
 * Everything the menu's basket tray is built from, gathered from the view model's sources: the
 * basket and its sync state, the menu and its items, the offer notifications, the purchase in
 * progress and whether the basket is active.
 */
data class BasketTrayData(
    val basket: Basket?,
    val basketSync: SyncState?,
    val domainItems: DomainItems?,
    val domainMenu: DomainMenu?,
    val offerNotifications: OfferNotifications,
    val purchase: PurchaseState,
    val isBasketActive: Boolean,
)
