/*
 * Copies each audio route the collected flow emits into the view model's currentAudioRoute state,
 * with no comparison or filtering.
 */
package com.privomex.assistant.sdk.vm

import app.audio.route.AudioRoute
import kotlinx.coroutines.flow.FlowCollector

internal class AudioRouteCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<AudioRoute> {
    override suspend fun emit(value: AudioRoute) {
        onAudioRoute(value)
    }

    private fun onAudioRoute(route: AudioRoute) {
        viewModel.currentAudioRoute.value = route
    }
}
