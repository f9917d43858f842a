/*
 * Three voice input states, Idle, Recording and Uploading, which PromptInputState checks by type.
 */
package com.privomex.assistant.sdk.ui.prompt

/**
 * Recording/transcription state machine.
 */
sealed interface TranscriptionState {
    data object Idle : TranscriptionState

    data object Recording : TranscriptionState

    data object Uploading : TranscriptionState
}
