/*
 * Implements DraggableAnchors over an anchor-to-position map, answering each query by scanning the
 * map; an empty map yields null anchors and NaN positions.
 */
package io.syrevia.compose.bottomsheet.material3

import kotlin.math.abs

internal class MapDraggableAnchors<T>(private val anchors: Map<T, Float>) : DraggableAnchors<T> {

    /**
     * Example: A at 0, B at 100, position 40, searching upwards: A scores infinity, B scores 60,
     * so B wins; if every anchor lies opposite, all tie at infinity and the first map entry is
     * returned.
     */
    override fun findAnchorInDirection(position: Float, searchUpwards: Boolean): T? =
        anchors.minByOrNull { anchor ->
            val distance = if (searchUpwards) anchor.value - position else position - anchor.value
            // Anchors lying in the opposite direction are ranked last
            if (distance < 0f) Float.POSITIVE_INFINITY else distance
        }?.key

    /**
     * Ties go to the entry that comes first in the map's iteration order.
     */
    override fun findClosestAnchor(position: Float): T? = anchors.minByOrNull { anchor ->
        abs(position - anchor.value)
    }?.key

    override fun getPositionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun hasAnchor(value: T) = anchors.containsKey(value)

    override val minPosition: Float
        get() = anchors.values.minOrNull() ?: Float.NaN

    override val maxPosition: Float
        get() = anchors.values.maxOrNull() ?: Float.NaN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false

        return anchors == other.anchors
    }

    override fun hashCode(): Int = 31 * anchors.hashCode()

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
