/*
 * Passes a possibly null SingleLiveEvent of DeliveryScreenEvent straight to the fragment's
 * handleNavigation, without checking for null.
 */
package com.renvalio.menu.ui

import app.livedata.SingleEvent as SingleLiveEvent
import app.basket.events.DeliveryScreenEvent

internal class NavigationReference(private val receiver: MenuCategoryFragment) {
    operator fun invoke(p0: SingleLiveEvent<DeliveryScreenEvent>?) {
        receiver.handleNavigation(p0)
    }
}
