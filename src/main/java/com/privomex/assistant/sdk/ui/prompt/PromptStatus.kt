package com.privomex.assistant.sdk.ui.prompt

/**
 * Display status for the assistant prompt.
 */
private enum class PromptStatus {

    /** Default idle state. */
    Idle,

    /** Recording state. */
    Recording,

    /** Uploading state. */
    Uploading,

    /** Sending state. */
    Sending,
}
