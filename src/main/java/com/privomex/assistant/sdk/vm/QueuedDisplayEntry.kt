/*
 * Pairs a user display message with an integer position.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.model.DisplayMessage

internal data class QueuedDisplayEntry(
    val position: Int,
    val message: DisplayMessage.User
)
