/*
 * Platform event callback that ignores every wrapper it receives, so passing it discards platform
 * events.
 */
package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

private val RoktLayoutPlatformEventSink = object : (RoktPlatformEventsWrapper) -> Unit {
    override fun invoke(events: RoktPlatformEventsWrapper) {
        // No operation for platform events
    }
}
