/*
 * Writes each emitted microphone level into the view model's micSpeechAudioIntensity state.
 */
package com.privomex.assistant.sdk.vm

import kotlinx.coroutines.flow.FlowCollector

internal class MicIntensityCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onMicIntensity(value)
    }

    private fun onMicIntensity(intensity: Float) {
        viewModel.micSpeechAudioIntensity.floatValue = intensity
    }
}
