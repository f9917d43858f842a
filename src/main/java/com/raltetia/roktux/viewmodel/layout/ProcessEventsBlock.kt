package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent

/**
 * A suspending operation for processing a list of events.
 *
 * @param events The list of [RoktPlatformEvent]s to process.
 */
internal suspend fun LayoutViewModel.processEventsBlock(
    events: List<RoktPlatformEvent>
) {
    // Forwards the whole list; no _sentEvents check happens on this path.
    processEventQueue(events)
}
