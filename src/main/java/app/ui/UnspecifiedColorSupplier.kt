/*
 * The default factory for localColor, which yields Color.Unspecified when no provider sets a
 * color.
 */
package app.ui

import androidx.compose.ui.graphics.Color

internal object UnspecifiedColorSupplier : () -> Color {
    override fun invoke(): Color {
        return Color.Unspecified
    }
}
