/*
 * Wraps a nullable String collector: each incoming value is cast to RtaUiEvent and forwarded as
 * transcript delta text, a blank-line break on transcript done, or null otherwise.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDeltaEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiResponseAudioTranscriptDoneEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventTextCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException when a value is not an RtaUiEvent.
        val text = when (val uiEvent = value as RtaUiEvent) {
            is RtaUiResponseAudioTranscriptDeltaEvent -> uiEvent.delta
            is RtaUiResponseAudioTranscriptDoneEvent -> "\n\n"
            else -> null
        }
        collector.emit(text)
    }
}
