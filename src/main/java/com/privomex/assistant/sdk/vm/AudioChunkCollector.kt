/*
 * Hands each chunk of audio bytes to computeRmsWindows and writes every level it reports into the
 * view model's aiSpeechAudioIntensity state.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.audio.computeRmsWindows
import kotlinx.coroutines.flow.FlowCollector

internal class AudioChunkCollector(
    private val viewModel: AssistantViewModel,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        onAudioChunk(value)
    }

    private fun onAudioChunk(bytes: ByteArray) {
        // Each reported level overwrites the previous value, and the callback's second argument is
        // ignored.
        computeRmsWindows(bytes) { level, _ -> applyAudioIntensity(level) }
    }

    private fun applyAudioIntensity(level: Float) {
        viewModel.aiSpeechAudioIntensity.floatValue = level
    }
}
