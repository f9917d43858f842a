/*
 * Tells whether the free-item offer was declined for a given basket, by reading back the basket id
 * and status that FreeItemStateWriter saved.
 */
package app.menu.freeitem

import app.freeitem.prefs.FreeItemBasketIdPrefs
import app.freeitem.prefs.FreeItemStatePrefs

class FreeItemDeclineChecker(
    private val freeItemLastBasketIdStore: FreeItemBasketIdPrefs,
    private val freeItemLastStateStore: FreeItemStatePrefs
) {

    fun isDeclined(basketId: String): Boolean {
        val savedBasketId = freeItemLastBasketIdStore.readValue("")

        // A saved status applies only to the basket it was saved with, so any other basket counts
        // as not declined.
        if (savedBasketId != basketId) return false

        val savedState = freeItemLastStateStore.readValue("")

        return savedState == "DECLINED"
    }
}
