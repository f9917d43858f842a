package com.renvalio.menu.viewmodel

import app.basket.events.SyncState
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.menu.OfferNotifications

/**
 * the tray's three combined sources as the view model pairs them: (offer notifications, basket
 * active), (basket, basket sync) and (menu, items); each pair is absent until its sources emit.
 */
internal typealias BasketTrayMenuData =
    Triple<Pair<OfferNotifications?, Boolean?>?, Pair<Basket?, SyncState?>?, Pair<DomainMenu?, DomainItems?>?>
