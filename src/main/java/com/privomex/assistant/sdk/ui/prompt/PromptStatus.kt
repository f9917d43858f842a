package com.privomex.assistant.sdk.ui.prompt

/**
 * Display status for the assistant prompt.
 */
internal enum class PromptStatus {

    /** Default idle state. */
    Idle,

    /** Recording state. */
    Recording,

    /** Uploading state. */
    Uploading,

    /** Sending state. */
    Sending,
}
