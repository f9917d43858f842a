package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.l_2
import androidx.compose.animation.core.n0_2
import androidx.compose.animation.core.o_2

/**
 * Runs progress to 1 over 140 ms, passing updates to onSwipeProgress.
 */
private suspend fun animateSwipeReturn(
    swipeProgress: b_2<Float, o_2>,
    onSwipeProgress: (Float) -> Unit
) {
    swipeProgress.f(
        1f,
        l_2.l(
            140,
            easing = n0_2.c()
        )
    ) { onSwipeProgress(n()) }
}
