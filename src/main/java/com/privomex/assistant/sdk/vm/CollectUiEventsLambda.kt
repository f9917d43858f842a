/*
 * Suspends while it collects the service's uiEvents into a new UiEventCollector and returns only
 * when the flow completes, ignoring the scope argument.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.realtime.RtaCallService
import kotlinx.coroutines.CoroutineScope

internal class CollectUiEventsLambda(
    private val service: RtaCallService,
    private val viewModel: AssistantViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.uiEvents.collect(UiEventCollector(viewModel))
    }
}
