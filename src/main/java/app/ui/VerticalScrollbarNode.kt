/*
 * Draws a fading vertical scrollbar thumb on the right edge of scrolling content as a Compose draw
 * modifier node. On each draw, the content is drawn first. The thumb length is then derived from
 * the viewport size and scroll range, and its position from the current scroll value. The thumb's
 * alpha comes from an Animatable that updateScrollBarAnimation animates toward 1 or 0, and the
 * setters replace the stored color, width, offset and scroll state.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Suppress("MaxLineLength")
internal class VerticalScrollbarNode(
    private var color: Color,
    private var scrollbarWidth: Dp,
    private var offset: DpOffset,
    private var scrollState: ScrollState
) : Modifier.Node(), DrawModifierNode {
    /**
     * Starts at 0, so the thumb stays invisible until a fade-in is requested.
     */
    private val animatable = Animatable(0.0f)

    override fun onMeasureResultChanged() {
        super.onMeasureResultChanged()
    }

    @Suppress("MagicNumber", "UNUSED_EXPRESSION")
    override fun ContentDrawScope.draw() {
        // Content is drawn first so the thumb paints on top of it.
        drawContent()
        val minLength = 10.dp.toPx()
        val maxLength = scrollState.viewportSize.toFloat().coerceAtLeast(minLength)
        // Thumb length is the viewport's share of the total height, clamped to at least 10dp. For
        // example, a viewport of 1000px with maxValue 3000 gives 1000/4000·1000 = 250px.
        val length = maxLength
            .div(maxLength.plus(scrollState.maxValue))
            .times(maxLength)
            .coerceAtLeast(minLength)
            .coerceAtMost(minLength.coerceAtLeast(maxLength))
        // Position scales scroll progress over the track left after the thumb. For example, value
        // 1500 of 3000 with a 250px thumb gives 0.5·750 = 375px. When maxValue is 0, the float
        // division 0/0 yields NaN.
        val scroll = scrollState.value.toFloat()
            .div(scrollState.maxValue)
            .times(maxLength.minus(length))
        val scrollbarWidthInPx = scrollbarWidth.toPx()
        // A corner radius of half the width makes the thumb ends fully rounded.
        val scrollBarCornerRadius = CornerRadius(scrollbarWidthInPx / 2f, scrollbarWidthInPx / 2f)

        drawRoundRect(
            color = color,
            topLeft = Offset(size.width - scrollbarWidthInPx, scroll) + Offset(offset.x.toPx(), offset.y.toPx()),
            size = Size(scrollbarWidthInPx, length),
            cornerRadius = scrollBarCornerRadius,
            alpha = animatable.value
        )
    }

    fun setOffset(offset: DpOffset) {
        this.offset = offset
    }

    fun setScrollState(scrollState: ScrollState) {
        this.scrollState = scrollState
    }

    fun setScrollbarWidth(scrollbarWidth: Dp) {
        this.scrollbarWidth = scrollbarWidth
    }

    /**
     * Fade-in runs immediately over 400ms, while fade-out waits 700ms before starting. A new
     * animateTo on the same Animatable cancels any animation still running, so the latest call
     * wins.
     */
    @Suppress("MagicNumber")
    fun updateScrollBarAnimation(animate: Boolean) {
        coroutineScope.launch {
            animatable.animateTo(
                targetValue = if (animate) 1f else 0f,
                animationSpec = tween(durationMillis = 400, delayMillis = if (animate) 0 else 700)
            )
        }
    }

    fun setColor(color: Color) {
        this.color = color
    }
}
