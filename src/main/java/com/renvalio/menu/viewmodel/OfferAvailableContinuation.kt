/*
 * Packs offer notifications, the domain menu and the menu override into a Triple in that order,
 * matching what OfferAvailableCollector reads as first, second and third.
 */
package com.renvalio.menu.viewmodel

import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.OfferNotifications

internal class OfferAvailableContinuation {

    suspend operator fun invoke(
        offerStatus: OfferNotifications,
        offerNotifications: DomainMenu,
        offerContext: MenuOverride,
    ): Triple<OfferNotifications, DomainMenu, MenuOverride> {
        return Triple(offerStatus, offerNotifications, offerContext)
    }
}
