package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.model.DisplayMessage

/**
 * Scrolls the list to the latest message in the given list.
 */
internal suspend fun ScrollToLatestMessage(
    listState: LazyListState,
    messages: SnapshotStateList<DisplayMessage>
) {
    // The oversized offset is clamped, so a tall last message ends scrolled to its bottom.
    listState.animateScrollToItem(messages.lastIndex, Int.MAX_VALUE)
}
