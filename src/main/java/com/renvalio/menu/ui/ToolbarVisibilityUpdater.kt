package com.renvalio.menu.ui

import androidx.compose.runtime.State
import views.makeInvisible
import views.show

/**
 * Handles hiding and showing the toolbar
 */
class ToolbarVisibilityUpdater(
    private val selector: ItemSelector,
    private val state: State<Boolean>,
) {
    /**
     * Calls [makeInvisible] or [show] based on the [State] result [Boolean].
     */
    suspend fun update() {
        // Read once per call, so later changes to the state need another update to take effect.
        val visible = ItemSelector.isBooleanStateTrue(state)
        with(selector) {
            if (visible) {
                toolbar.show()
            } else {
                toolbar.makeInvisible()
            }
        }
    }
}
