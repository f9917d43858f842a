package com.privomex.pie2.utils

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import app.ui.VerticalScrollbarNode

/**
 * A [ModifierNodeElement] implementation for creating a vertical scrollbar.
 *
 * @param color The color used to draw the scrollbar.
 * @param offset The offset used to position the scroll indicator.
 * @param scrollbarWidth The width of the scrollbar.
 * @param scrollState The [ScrollState] instance used to synchronize the scrollbar position with the scroll position.
 * @param isScrolling Whether the content is currently being scrolled.
 *
 * @constructor An internal constructor. Do not use.
 *
 * @see VerticalScrollbarNode for the actual implementation of the modifier.
 */
private data class VerticalScrollbarElement internal constructor(
    private val color: Color,
    private val offset: DpOffset,
    private val scrollbarWidth: Dp,
    private val scrollState: ScrollState,
    private val isScrolling: Boolean,
) : ModifierNodeElement<VerticalScrollbarNode>() {
    override fun create(): VerticalScrollbarNode {
        return VerticalScrollbarNode(
            color = color,
            scrollbarWidth = scrollbarWidth,
            offset = offset,
            scrollState = scrollState
        )
    }

    /**
     * Copies all five fields so a reused node ends up matching this element.
     */
    override fun update(node: VerticalScrollbarNode) {
        node.setColor(color)
        node.setScrollbarWidth(scrollbarWidth)
        node.setOffset(offset)
        node.setScrollState(scrollState)
        node.updateScrollBarAnimation(isScrolling)
    }

    /**
     * Combines the same five fields equals compares, multiplying by 31 at each step, so equal
     * elements always share a hash.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + scrollbarWidth.hashCode()
        result = 31 * result + scrollState.hashCode()
        result = 31 * result + isScrolling.hashCode()
        return result
    }

    /**
     * Compose calls update only when the new element is not equal to the previous one, so every
     * field the node uses is compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // A hash mismatch already proves a field differs, so the field checks are skipped.
        if (other.hashCode() != hashCode()) return false

        return other is VerticalScrollbarElement
                && other.color == color
                && other.offset == offset
                && other.scrollbarWidth == scrollbarWidth
                && other.scrollState == scrollState
                && other.isScrolling == isScrolling
    }
}
