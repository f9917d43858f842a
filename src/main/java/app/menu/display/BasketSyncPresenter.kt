/*
 * Turns a basket sync state into a view call; states other than complete or failed leave the view
 * untouched.
 */
package app.menu.display

import app.basket.events.SyncState

class BasketSyncPresenter {

    fun dispatchBasketSync(view: BasketSyncView, basketSync: SyncState) {
        when (basketSync) {
            SyncState.SyncComplete -> view.showSynced()
            SyncState.SyncFailed -> view.showUnsynced()
            else -> Unit
        }
    }
}
