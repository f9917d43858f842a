package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector for layout platform events.
 *
 * This collector observes a flow of lists of [RoktPlatformEvent] and processes
 * the events that have not already been sent.
 *
 * @property viewModel The [LayoutViewModel] instance.
 */
internal class LayoutEventCollector(
    private val viewModel: LayoutViewModel
) : FlowCollector<List<RoktPlatformEvent>> {
    /**
     * Collects a list of events.
     *
     * It filters out events that have already been sent and processes the remaining ones.
     *
     * @param value The list of [RoktPlatformEvent] to collect.
     */
    override suspend fun emit(
        value: List<RoktPlatformEvent>,
    ) {
        // Events already in _sentEvents are dropped, so a re-emitted list does not resend them;
        // the rest keep their order.
        val events = value.toList().flatMap { event ->
            if (event !in viewModel._sentEvents) {
                listOf(event)
            } else {
                emptyList()
            }
        }
        // An empty or fully sent list never reaches processEventQueue.
        if (events.isNotEmpty()) {
            viewModel.processEventQueue(events)
        }
    }
}
