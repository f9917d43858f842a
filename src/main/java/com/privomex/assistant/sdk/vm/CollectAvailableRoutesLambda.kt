/*
 * Suspends while it collects the service's availableRoutesFlow into a new AvailableRoutesCollector
 * and returns only when the flow completes, ignoring the scope argument.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.realtime.RtaCallService
import kotlinx.coroutines.CoroutineScope

internal class CollectAvailableRoutesLambda(
    private val service: RtaCallService,
    private val viewModel: AssistantViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.availableRoutesFlow.collect(AvailableRoutesCollector(viewModel))
    }
}
