package com.privomex.assistant.sdk.ui.prompt

/**
 * Actions emitted by the assistant prompt.
 */
sealed interface PromptAction {

    /** Prompt text changed. */
    data class TextChanged(val value: String) : PromptAction

    /** Prompt clicked. */
    data object Clicked : PromptAction

    /** Start recording. */
    data object StartRecording : PromptAction

    /** Stop recording. */
    data object StopRecording : PromptAction

    /** Cancel recording. */
    data object CancelRecording : PromptAction

    /** Send the prompt. */
    data object Send : PromptAction

    /** Start realtime mode. */
    data object StartRealtime : PromptAction
}
