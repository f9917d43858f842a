package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp
import h0.AppShape
import h0.RoundedShapes

/**
 * Implements PieColorPalette, but every member here returns a shape. For example, primaryColor is
 * the 8dp rounded shape and errorColor is the 50-percent shape.
 */
@Immutable
object AppShapes: PieColorPalette {
    private val none: AppShape = RoundedShapes.rounded(radius = 0.dp)
    private val extraSmall: AppShape = RoundedShapes.rounded(radius = 4.dp)
    private val small: AppShape = RoundedShapes.rounded(radius = 8.dp)
    private val medium: AppShape = RoundedShapes.rounded(radius = 12.dp)
    private val large: AppShape = RoundedShapes.rounded(radius = 16.dp)
    private val full: AppShape = RoundedShapes.percent(percent = 50) // Pill shape

    override val primaryColor: AppShape
        get() = small

    override val secondaryColor: AppShape
        get() = extraSmall


    override val backgroundColor: AppShape
        get() = large


    override val surfaceColor: AppShape
        get() = medium

    override val errorColor: AppShape
        get() = full

    override val onSurfaceColor: AppShape
        get() = none
}
