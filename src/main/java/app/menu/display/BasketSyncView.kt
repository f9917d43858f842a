/*
 * Receives the two outcomes BasketSyncPresenter reports for a basket sync.
 */
package app.menu.display

interface BasketSyncView {

    fun showSynced()

    fun showUnsynced()
}
