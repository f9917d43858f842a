/*
 * Clears the float swipe progress to 0f, with no animation.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableFloatState

private suspend fun resetSwipeProgress(swipeProgress: MutableFloatState) {
    swipeProgress.floatValue = 0f
}
