/*
 * Holds the prompt bar's input values and derives flags from them: whether text can be sent,
 * whether recording or uploading is under way, and whether a voice prompt applies. Each flag is a
 * derivedStateOf over this instance's immutable fields, built once when the instance is
 * constructed. The rules live in the companion's compute functions, so changing a rule means
 * editing only those.
 */
package com.privomex.assistant.sdk.ui.prompt

import androidx.compose.runtime.derivedStateOf

/**
 * Immutable state for the prompt input bar.
 * Uses derivedStateOf for its derived flags.
 */
data class PromptInputState(
    val text: String = "",
    val transcription: TranscriptionState = TranscriptionState.Idle,
    val isSending: Boolean = false,
    val micLevel: Float = 0f,
    val speechToTextEnabled: Boolean = false,
    val realtimeEnabled: Boolean = false,
    val voiceAnimationMode: VoiceAnimationMode = VoiceAnimationMode.Off,
) {
    // Cached derived states
    private val canSendState = derivedStateOf { computeCanSend(this) }
    private val isRecordingState = derivedStateOf { computeIsRecording(this) }
    private val isUploadingState = derivedStateOf { computeIsUploading(this) }
    private val showVoicePromptState = derivedStateOf { computeShowVoicePrompt(this) }

    // Derived properties
    val canSend: Boolean
        get() = canSendState.value

    val isRecording: Boolean
        get() = isRecordingState.value

    val isUploading: Boolean
        get() = isUploadingState.value

    /**
     * Recomputed on each read; text made only of whitespace trims to an empty string.
     */
    val trimmedText: String
        get() = text.trim()

    companion object {
        // True only for non-blank text while transcription is Idle and nothing is sending, so "
        // hi " qualifies but "   " does not.
        private fun computeCanSend(state: PromptInputState): Boolean = state.trimmedText.isNotEmpty() &&
            state.transcription is TranscriptionState.Idle &&
            !state.isSending

        private fun computeIsRecording(state: PromptInputState): Boolean = state.transcription is TranscriptionState.Recording

        private fun computeIsUploading(state: PromptInputState): Boolean = state.transcription is TranscriptionState.Uploading

        // Needs speech-to-text on, an Idle transcription, blank text and no send in progress, so
        // it is never true at the same time as canSend.
        private fun computeShowVoicePrompt(state: PromptInputState): Boolean = state.speechToTextEnabled &&
            state.transcription is TranscriptionState.Idle &&
            state.trimmedText.isEmpty() &&
            !state.isSending
    }
}
