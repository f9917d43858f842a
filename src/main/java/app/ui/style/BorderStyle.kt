package app.ui.style

import androidx.compose.ui.unit.dp

/**
 * Style properties for borders.
 *
 * @param top Top border style
 * @param right Right border style
 * @param bottom Bottom border style
 * @param left Left border style
 */
data class BorderStyle(
    val top: BorderSideStyle = BorderSideStyle(),
    val right: BorderSideStyle = BorderSideStyle(),
    val bottom: BorderSideStyle = BorderSideStyle(),
    val left: BorderSideStyle = BorderSideStyle()
) {
    /**
     * Returns true if any border side has a non-zero width.
     */
    fun hasVisibleWidth(): Boolean {
        // A missing width counts as zero, so a side with only a color is not visible.
        return (top.width ?: 0.dp) > 0.dp ||
                (right.width ?: 0.dp) > 0.dp ||
                (bottom.width ?: 0.dp) > 0.dp ||
                (left.width ?: 0.dp) > 0.dp
    }

    /**
     * Returns a uniform BorderSideStyle if all sides are the same
     * and have a positive width. Otherwise returns null.
     */
    fun getUniformBorder(): BorderSideStyle? {
        // Sides compare by both color and width, so four equal sides without a positive width
        // still give null.
        return if (top == right && right == bottom && bottom == left && (top.width ?: 0.dp) > 0.dp) {
            top
        } else null
    }
}
