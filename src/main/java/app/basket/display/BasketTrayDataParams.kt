/*
 * Groups the inputs for a basket tray into one immutable value that can be passed and compared as
 * a unit.
 */
package app.basket.display

import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.menu.OfferNotifications
import app.purchase.PurchaseState
import app.basket.events.SyncState

/**
 * Only purchase is required; every other field may be null.
 */
data class BasketTrayDataParams(
    val offers: OfferNotifications?,
    val isBasketActive: Boolean?,
    val basket: Basket?,
    val basketSync: SyncState?,
    val domainMenu: DomainMenu?,
    val domainItems: DomainItems?,
    val purchase: PurchaseState
)
