/*
 * BasketTrayPresenter calls one of hide, show or expanded show per present call, and the overlay
 * only after hide.
 */
package app.menu.display

import app.basket.display.DisplayBasketTray
import app.basket.display.DisplayTopUpOverlay

interface BasketTrayView {

    fun hideBasketTray()

    fun showTopUpOverlay(displayTopUpOverlay: DisplayTopUpOverlay)

    fun showBasketTray(displayBasketTray: DisplayBasketTray)

    fun showExpandedBasketTray(displayBasketTray: DisplayBasketTray)
}
