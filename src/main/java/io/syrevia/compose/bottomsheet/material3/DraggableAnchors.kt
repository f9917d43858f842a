package io.syrevia.compose.bottomsheet.material3

/**
 * A typed container for draggable anchors.
 *
 * @param T the type to key anchors with, e.g. an enum.
 */
internal interface DraggableAnchors<T> {
    /** A position of the smallest anchor or [Float.NaN] if the anchors are empty. */
    val minPosition: Float

    /** A position of the largest anchor or [Float.NaN] if the anchors are empty. */
    val maxPosition: Float

    /** @return Whether an anchor for [value] exists in these [DraggableAnchors]. */
    fun hasAnchor(value: T): Boolean

    /**
     * @return The position of the anchor for [value] if it exists, otherwise
     *     [kotlin.Float.NaN].
     */
    fun getPositionOf(value: T): Float

    /**
     * Finds the nearest anchor in the specified direction from a start point.
     *
     * @param position The start position from which to search.
     * @param searchUpwards Whether to search upwards the [position] (to larger values).
     * @return The nearest anchor in that direction, or `null` if there are no anchors.
     */
    fun findAnchorInDirection(position: Float, searchUpwards: Boolean): T?

    /**
     * Finds the nearest anchor to [position].
     *
     * @return The anchor closest to [position] or `null` if there are no anchors.
     */
    fun findClosestAnchor(position: Float): T?
}
