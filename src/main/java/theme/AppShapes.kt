/*
 * Supplies the corner shapes that the theme's shape slots return, from square to pill; every slot
 * getter hands back one of six shared instances, so several slots share the same object.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Immutable
object AppShapes: PieColorPalette {
    /**
     * Private; only onSurfaceColor returns it.
     */
    private val none: CornerBasedShape = RoundedCornerShape(0.dp)
    override val extraSmall: CornerBasedShape = RoundedCornerShape(4.dp)
    override val small: CornerBasedShape = RoundedCornerShape(8.dp)
    override val medium: CornerBasedShape = RoundedCornerShape(12.dp)
    override val large: CornerBasedShape = RoundedCornerShape(16.dp)
    /**
     * An Int argument is a percent, so each corner rounds by half the shorter side.
     */
    override val full: CornerBasedShape = RoundedCornerShape(50) // Pill shape

    override val primaryColor: CornerBasedShape
        get() = small

    override val secondaryColor: CornerBasedShape
        get() = extraSmall


    override val backgroundColor: CornerBasedShape
        get() = large


    override val surfaceColor: CornerBasedShape
        get() = medium

    override val errorColor: CornerBasedShape
        get() = full

    override val onSurfaceColor: CornerBasedShape
        get() = none

    // Buttons and icon buttons are pill shaped, as in the Pie2 theme.
    override val button: CornerBasedShape
        get() = full

    override val iconButton: CornerBasedShape
        get() = full
}
