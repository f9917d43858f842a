package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CornerBasedShape as AppShape
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Implements PieColorPalette, but every member here returns a shape. For example, primaryColor is
 * the 8dp rounded shape and errorColor is the 50-percent shape.
 */
@Immutable
object AppShapes: PieColorPalette {
    private val none: AppShape = RoundedCornerShape(0.dp)
    override val extraSmall: AppShape = RoundedCornerShape(4.dp)
    override val small: AppShape = RoundedCornerShape(8.dp)
    override val medium: AppShape = RoundedCornerShape(12.dp)
    override val large: AppShape = RoundedCornerShape(16.dp)
    override val full: AppShape = RoundedCornerShape(50) // Pill shape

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

    // Buttons and icon buttons are pill shaped, as in the Pie2 theme.
    override val button: AppShape
        get() = full

    override val iconButton: AppShape
        get() = full
}
