/*
 * Applies side effects for certain realtime UI events and then re-emits every event, unchanged, to
 * the view model's _realtimeUiEvents stream.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<RtaUiEvent> {
    override suspend fun emit(value: RtaUiEvent) {
        onUiEvent(value)
    }

    private suspend fun onUiEvent(event: RtaUiEvent) {
        // Only a connection error whose code is CONNECTION_ERROR resets the flow manager, and
        // other error codes pass through without a reset.
        if (event is ConnectionErrorEvent && event.error.code == "CONNECTION_ERROR") {
            viewModel.flowManager.reset()
        }
        // If a session is created while micMuted is true, the mute is applied again through the
        // realtime call manager.
        if (event is RtaUiSessionCreatedEvent && viewModel.micMuted.value) {
            viewModel.realtimeCallManager.setMuted(true)
        }
        // Every event, including the two kinds handled above, is emitted after those side effects,
        // and this call can suspend until the stream accepts it.
        viewModel._realtimeUiEvents.emit(event)
    }
}
