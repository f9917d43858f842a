package com.privomex.assistant.sdk.ui.realtime

import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A helper to transform Flow<RtaUiEvent> into a flow of Strings.
 *
 * Collects [RtaUiEvent]s and maps them to text deltas or done markers:
 *     - For [RtaUiResponseAudioTranscriptDeltaEvent], emits its [delta] text;
 *     - For [RtaUiResponseAudioTranscriptDoneEvent], emits a double line break ("\n\n");
 *     - For all other events, emits null.
 */
internal class UiEventTextFlow(
    private val upstream: Flow<RtaUiEvent>
) : Flow<String?> {
    /**
     * Every collect starts a new upstream collection. Nulls are forwarded, so downstream gets
     * exactly one item per event.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UiEventTextCollector(collector))
    }
}
