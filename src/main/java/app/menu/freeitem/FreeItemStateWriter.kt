/*
 * Records the outcome of the free-item offer for a basket by storing the basket id and the status
 * name that FreeItemDeclineChecker reads back.
 */
package app.menu.freeitem

import app.freeitem.FreeItemState
import app.freeitem.prefs.FreeItemBasketIdPrefs
import app.freeitem.prefs.FreeItemStatePrefs

class FreeItemStateWriter(
    private val freeItemLastBasketIdStore: FreeItemBasketIdPrefs,
    private val freeItemLastStateStore: FreeItemStatePrefs
) {

    fun saveState(basketId: String, state: FreeItemState.Status) {
        freeItemLastBasketIdStore.writeValue(basketId)
        freeItemLastStateStore.writeValue(state.name)
    }
}
