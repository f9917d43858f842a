/*
 * Decides from one DisplayBasketTray whether the basket tray is hidden, shown normally or shown
 * expanded.
 */
package app.menu.display

import app.basket.display.DisplayBasketTray

class BasketTrayPresenter {

    fun present(displayBasketTray: DisplayBasketTray, ownerView: BasketTrayView) {
        val isBasketEmpty = displayBasketTray.numberOfItems == 0
        val isProgressBarNotDisplayed = displayBasketTray.progressBarUiModel == null
        val isGroupOrderButtonHidden = !displayBasketTray.showGroupOrderButton

        // The tray hides only when all three hold; any one of items, a progress bar model or the
        // group order button keeps it visible.
        if (isBasketEmpty && isProgressBarNotDisplayed && isGroupOrderButtonHidden) {
            ownerView.hideBasketTray()
            // The top-up overlay is offered only with a hidden tray; when the tray is shown, this
            // field is ignored.
            if (displayBasketTray.displayTopUpOverlay != null) {
                ownerView.showTopUpOverlay(displayBasketTray.displayTopUpOverlay)
            }
        } else {
            updateBasketTray(displayBasketTray, ownerView)
        }
    }

    private fun updateBasketTray(
        displayBasketTray: DisplayBasketTray,
        ownerView: BasketTrayView
    ) {
        if (displayBasketTray.isGroupOrder) {
            ownerView.showExpandedBasketTray(displayBasketTray)
        } else {
            ownerView.showBasketTray(displayBasketTray)
        }
    }
}
