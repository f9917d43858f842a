/*
 * Sets the two chip flags from the message list: both hidden when it is empty, and only rebranded
 * chips shown once a user message exists.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.model.DisplayMessage

/**
 * Updates chip visibility based on the current list of messages.
 */
internal suspend fun ChipVisibilityUpdater(
    messages: SnapshotStateList<DisplayMessage>,
    chipsVisible: MutableState<Boolean>,
    rebrandedChipsVisible: MutableState<Boolean>
) {
    // A non-empty list with no user message matches neither branch, so both flags stay as they
    // were.
    when {
        messages.isEmpty() -> {
            chipsVisible.value = false
            rebrandedChipsVisible.value = false
        }

        messages.any { it is DisplayMessage.User } -> {
            rebrandedChipsVisible.value = true
            chipsVisible.value = false
        }
    }
}
