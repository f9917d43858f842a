package lazygrid

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import precondition.throwIllegalArgumentException

/**
 * Defines how lines are arranged in a grid.
 */
@Stable
fun interface LineArrangement {
    /**
     * Arranges the lines inside the container.
     * The receiver [Density] is used to compute the dp to px conversions.
     * @param availableSize the total size to be used to arrange the lines
     * @param spacing the spacing between the lines
     */
    fun Density.arrange(
        availableSize: Int,
        spacing: Int,
    ): List<Int>

    /**
     * Split the [availableSize] evenly to [count] lines having a [spacing] between them.
     * @param count the amount of lines
     */
    class FixedCountArrangement(private val count: Int) : LineArrangement {
        // Rejecting zero or negative counts here means arrange always passes a positive count to
        // calculateLineSizes.
        init {
            if (count <= 0) {
                throwIllegalArgumentException("Provided count should be larger than zero")
            }
        }

        override fun Density.arrange(
            availableSize: Int,
            spacing: Int,
        ): List<Int> = calculateLineSizes(availableSize, count, spacing)

        // Value equality on count, so two arrangements with the same count compare equal.
        override fun equals(other: Any?): Boolean =
            other is FixedCountArrangement && count == other.count

        // Equal counts give equal hashes, which keeps this consistent with equals.
        override fun hashCode(): Int = -count
    }
}
