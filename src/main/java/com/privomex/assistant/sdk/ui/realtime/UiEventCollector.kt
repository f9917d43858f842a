/*
 * Collects realtime UI events, records the time of each event and passes the event to the current
 * command handler.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import kotlinx.coroutines.flow.FlowCollector

private class UiEventCollector(
   private val lastEventTime: MutableLongState,
   private val commandHandlerState: State<(RtaUiEvent) -> Unit>,
): FlowCollector<RtaUiEvent> {
    override suspend fun emit(value: RtaUiEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: RtaUiEvent) {
        // The time is stored before the handler runs, so it is recorded even if the handler
        // throws.
        lastEventTime.longValue = System.currentTimeMillis()

        // The handler is read from state for each event, not captured once, so a replaced handler
        // receives the events that come after the change.
        val commandHandler = commandHandlerState.value
        commandHandler(event)
    }
}
