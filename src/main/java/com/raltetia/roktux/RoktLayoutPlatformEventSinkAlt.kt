/*
 * A second platform event callback with the same behavior: each RoktPlatformEventsWrapper passed
 * in is discarded.
 */
package com.raltetia.roktux

import com.raltetia.roktux.event.RoktPlatformEventsWrapper

private val RoktLayoutPlatformEventSinkAlt = object : (RoktPlatformEventsWrapper) -> Unit {
    override fun invoke(events: RoktPlatformEventsWrapper) {
        // No operation for platform events
    }
}
