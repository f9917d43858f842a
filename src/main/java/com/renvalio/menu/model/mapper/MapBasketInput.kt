/*
 * Bundles in one read-only value the inputs for mapping a basket: the basket and menu data,
 * cross-sells, a discount state, three flags, a click callback for the progress bar end icon, and
 * an optional scheduled time.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.ProgressBarType
import app.basket4.Basket
import app.domain.DiscountState
import app.domain.DomainCrossSells
import app.domain.DomainItems
import app.domain.DomainMenu
import app.menu.MenuOverride

data class MapBasketInput(
    val basket: Basket,
    val menuOverride: MenuOverride?,
    val domainMenu: DomainMenu,
    val domainItems: DomainItems,
    val crossSells: DomainCrossSells,
    val weldeTorDiscountToggleState: DiscountState,
    val isSellaFenFeatureEnabled: Boolean,
    val isUserLoggedIn: Boolean,
    val hasSeenBrandedItemsSheet: Boolean,
    val onProgressBarEndIconClick: (ProgressBarType) -> Unit,
    val selectedScheduledTime: String?,
)
