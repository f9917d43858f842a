/*
 * Copies each emitted set of available audio routes into the view model's availableAudioRoutes
 * state, so the latest set, even an empty one, replaces the previous one.
 */
package com.privomex.assistant.sdk.vm

import app.audio.route.AudioRoute
import kotlinx.coroutines.flow.FlowCollector

internal class AvailableRoutesCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<Set<AudioRoute>> {
    override suspend fun emit(value: Set<AudioRoute>) {
        onAvailableRoutes(value)
    }

    private fun onAvailableRoutes(routes: Set<AudioRoute>) {
        viewModel.availableAudioRoutes.value = routes
    }
}
