/*
 * Pairs a domain menu with an override that may be null.
 */
package app.basket.display

import app.domain.DomainMenu
import app.menu.MenuOverride

data class GroupOrderMenuData(
    val domainMenu: DomainMenu,
    val menuOverride: MenuOverride?
)
