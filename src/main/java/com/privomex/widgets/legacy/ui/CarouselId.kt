package com.privomex.widgets.legacy.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a chip row scrolls to its selected chip: to the chip's position with the given [offset]
 * from the row's start, or not at all. (The chip row's scroll step takes it.)
 */
@Immutable
sealed interface CarouselId {
    data class ScrollToPosition(val offset: Dp = 0.dp) : CarouselId

    data object None : CarouselId
}
