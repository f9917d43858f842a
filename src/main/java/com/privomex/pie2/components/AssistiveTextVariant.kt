package com.privomex.pie2.components

/**
 *  Available choices for styling the assistive text based on appropriate severity.
 */
enum class AssistiveTextVariant {
    /**
     * Default is used when the text signals neither error nor success.
     */
    Default,
    Error,
    Success,
}
