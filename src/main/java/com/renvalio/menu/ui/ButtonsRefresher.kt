/*
 * Lets coroutine code refresh the selector's buttons on demand.
 */
package com.renvalio.menu.ui

import views.forceRefresh

/**
 * Calls [forceRefresh] for [selector.buttons]
 */
class ButtonsRefresher(
    private val selector: ItemSelector,
) {
    /**
     * Callable only from coroutines or other suspend functions.
     */
    suspend fun refresh() {
        selector.buttons.forceRefresh()
    }
}
