/*
 * Jumps the list to its first item without animation, and must be called from a coroutine.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ParticipantOrderDetailsScrollToTop(lazyListState: LazyListState) {
    lazyListState.scrollToItem(0)
}
