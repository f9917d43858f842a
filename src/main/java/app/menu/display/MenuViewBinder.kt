/*
 * Holds no state beyond its three collaborators, and each bind call passes its arguments to one of
 * them unchanged.
 */
package app.menu.display

import android.content.Intent
import app.basket.display.DisplayBasketTray
import app.basket.display.DisplayMenu

// Delegates menu, intent and basket tray binding to the dedicated binders.
open class MenuViewBinder(private val nonOverrideDataViewBinder: NonOverrideDataViewBinder,
                     private val intentDataViewBinder: ReorderIntentHandler,
                     private val basketTrayViewBinder: BasketTrayPresenter) {

    /**
     * Returns whatever handleIntent returns, and a null intent is passed on as it is.
     */
    fun bindIntent(intent: Intent?, view: ReorderView) =
        intentDataViewBinder.handleIntent(intent, view)

    fun bindBasketTray(
        displayBasketTray: DisplayBasketTray, ownerView: BasketTrayView
    ) {
        basketTrayViewBinder.present(displayBasketTray, ownerView)
    }

    /**
     * Busy notice binding is not part of this path; only NonOverrideDataViewBinder sees the menu
     * here.
     */
    fun bindMenu(displayMenu: DisplayMenu, view: ReorderView) {
        nonOverrideDataViewBinder.bind(displayMenu, view)
    }


}
