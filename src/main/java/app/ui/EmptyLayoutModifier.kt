/*
 * Measures its one child with the incoming constraints and reports exactly that size, yet the
 * layout block never places the child, so the content reserves its space but stays invisible.
 */
package app.ui

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private object EmptyLayoutModifier : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The constraints are passed through unchanged, so the reserved size is the child's own
        // measured size.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // Measures the content but places nothing.
        }
    }
}
