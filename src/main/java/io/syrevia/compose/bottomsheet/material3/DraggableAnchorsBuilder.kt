package io.syrevia.compose.bottomsheet.material3

/**
 * Builder that collects anchors and their target positions.
 */
internal class DraggableAnchorsBuilder<T> {
    /**
     * build returns this same map, not a copy.
     */
    private val positions = mutableMapOf<T, Float>()

    /**
     * Anchors the receiver to the provided position.
     *
     * @param position The target position in pixels.
     */
    infix fun T.at(position: Float) {
        // Repeating a key overwrites its earlier position.
        positions[this] = position
    }

    /** @return The anchors defined using [at]. */
    fun build(): Map<T, Float> = positions
}
