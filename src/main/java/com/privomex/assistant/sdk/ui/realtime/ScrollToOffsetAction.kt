/*
 * Jumps the lazy list to the given item index without animation by suspending on scrollToItem.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToOffset(listState: LazyListState, index: Int) {
    listState.scrollToItem(index)
}
