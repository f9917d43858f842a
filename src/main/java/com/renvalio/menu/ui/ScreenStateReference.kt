/*
 * Forwards a SingleLiveEvent of CategoryScreenState to the fragment's handleScreenState; unlike
 * NavigationReference's, its parameter is non-null.
 */
package com.renvalio.menu.ui

import app.basket.display.CategoryScreenState
import app.livedata.SingleEvent as SingleLiveEvent

internal class ScreenStateReference(private val receiver: MenuCategoryFragment) {
    operator fun invoke(p0: SingleLiveEvent<CategoryScreenState>) {
        receiver.handleScreenState(p0)
    }
}
