/*
 * Forwards a nullable SingleLiveEvent of SnackbarEvent, unchecked, to the fragment's
 * handleSnackBarEvents method.
 */
package com.renvalio.menu.ui

import app.livedata.SingleEvent as SingleLiveEvent
import app.basket.events.SnackbarEvent

internal class SnackBarEventsReference(private val receiver: MenuCategoryFragment) {
    operator fun invoke(p0: SingleLiveEvent<SnackbarEvent>?) {
        receiver.handleSnackBarEvents(p0)
    }
}
