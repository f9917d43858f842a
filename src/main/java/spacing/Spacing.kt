/*
 * Fixed spacing steps in dp, from 0 up to 12.
 */
package spacing

import androidx.compose.ui.unit.Dp

object Spacing {
    val zero = Dp(0f)
    val extraSmall = Dp(1f)
    val small = Dp(3f)
    val medium = Dp(6f)
    val large = Dp(8f)
    val xLarge = Dp(12f)
}
