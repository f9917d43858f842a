/*
 * Adds a scrollbar element. isScrollInProgress is read once here, so the element sees a change in
 * it only when this modifier is rebuilt.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

fun Modifier.verticalScrollBar(
    scrollState: ScrollState,
    color: Color,
    scrollBarWidth: Dp,
    offset: DpOffset,
): Modifier = this.then(
    VerticalScrollbarElement(
        color = color,
        offset = offset,
        scrollbarWidth = scrollBarWidth,
        scrollState = scrollState,
        isScrolling = scrollState.isScrollInProgress,
    ),
)
