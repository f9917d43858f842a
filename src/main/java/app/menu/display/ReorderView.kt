/*
 * View contract whose origin and error states ReorderIntentHandler drives; the menu, footer,
 * landing page and group order menu item calls are not invoked by that handler.
 */
package app.menu.display

import app.basket.display.DisplayMenu

interface ReorderView {

    fun refreshLandingPage()
    fun showGroupOrderMenuItem()

    fun showInvalidItemsError()

    fun showBasketEmptyError()

    fun showReorder()

    fun showGroupOrder()

    fun showLocationError(restaurantDisplayName: String)

    fun showFooterMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu)

    fun showServiceTypeError(restaurantDisplayName: String, serviceType: String)

    fun showMenu(hasFooterCategory: Boolean, displayMenu: DisplayMenu)

    fun showDeepLinkOrigin()

    fun showMenuWithFooter(hasFooterCategory: Boolean, displayMenu: DisplayMenu)
}
