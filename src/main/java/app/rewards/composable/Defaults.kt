/*
 * Holds shared layout sizes for rewards columns: a fixed 16dp padding and a maximum width that
 * depends on the current screen width.
 */
package app.rewards.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Defaults {
    private val columnPaddingDp: Dp = 16.dp
    private val columnMaxWidthDp: Dp = 480.dp

    val columnPadding: Dp
        get() = columnPaddingDp

    @get:Composable
    val columnMaxWidth: Dp
        get() {
            val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
            val maxWidthDp = columnMaxWidthDp

            return when {
                // For example, an 800dp screen gives (800 - 32) / 2 = 384dp, and a screen of 480dp
                // or less gives 480dp.
                screenWidthDp > maxWidthDp -> (screenWidthDp - (columnPaddingDp * 2f)) / 2f
                else -> maxWidthDp
            }
        }
}
