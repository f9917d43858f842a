/*
 * An immutable text snapshot paired with a clearOnNextUpdate flag.
 */
package com.privomex.assistant.sdk.vm

data class ReasoningBuffer(
    val text: String,
    val clearOnNextUpdate: Boolean
)
