/*
 * Bundles the menu, optional menu override, optional basket, items, cross-sells, discount toggle
 * state and display menu into one immutable value with data-class equality and copy.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.domain.DiscountState
import app.domain.DomainCrossSells
import app.domain.DomainItems
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.basket.display.DisplayMenu

data class DisplayBasketMapperInput(
    val menuOverride: MenuOverride?,
    val domainMenu: DomainMenu,
    val basket: Basket?,
    val domainItems: DomainItems,
    val crossSells: DomainCrossSells,
    val weldeTorDiscountToggleState: DiscountState,
    val displayMenu: DisplayMenu,
)
