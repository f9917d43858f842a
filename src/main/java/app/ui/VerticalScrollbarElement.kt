/*
 * Ties the scrollbar settings to a VerticalScrollbarNode through the modifier element cycle.
 * create builds the node once, and when a new element is unequal to the old one, update pushes
 * every value into the existing node.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

internal class VerticalScrollbarElement(
    private val color: Color,
    private val offset: DpOffset,
    private val scrollbarWidth: Dp,
    private val scrollState: ScrollState,
    private val isScrolling: Boolean,
) : ModifierNodeElement<VerticalScrollbarNode>() {
    /**
     * The scrolling flag is not passed here; it reaches the node only through update.
     */
    override fun create(): VerticalScrollbarNode = VerticalScrollbarNode(
        color = color,
        scrollbarWidth = scrollbarWidth,
        offset = offset,
        scrollState = scrollState,
    )

    override fun update(node: VerticalScrollbarNode) {
        node.setColor(color)
        node.setScrollbarWidth(scrollbarWidth)
        node.setOffset(offset)
        node.setScrollState(scrollState)
        // Passes the scrolling flag captured at build time, after all other values are set.
        node.updateScrollBarAnimation(isScrolling)
    }

    /**
     * Compares all five fields, including isScrolling, so a change in scrolling alone makes the
     * element unequal and triggers update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollbarElement) return false

        if (color != other.color) return false
        if (offset != other.offset) return false
        if (scrollbarWidth != other.scrollbarWidth) return false
        if (scrollState != other.scrollState) return false
        if (isScrolling != other.isScrolling) return false
        return true
    }

    /**
     * Combines the same five fields as equals, so equal elements hash alike.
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
     * Shows only color, width and the scrolling flag to tooling; offset and scroll state are left
     * out.
     */
    override fun InspectorInfo.inspectableProperties() {
        properties["color"] = color
        properties["scrollbarWidth"] = scrollbarWidth
        properties["isScrolling"] = isScrolling
    }

    override fun toString(): String {
        return "VerticalScrollbarElement(" +
                "color=$color, " +
                "offset=$offset, " +
                "scrollbarWidth=$scrollbarWidth, " +
                "scrollState=$scrollState, " +
                "isScrolling=$isScrolling" +
                ")"
    }
}
