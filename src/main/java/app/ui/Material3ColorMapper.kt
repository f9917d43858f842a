package app.ui

import androidx.compose.runtime.Composable

/**
 * Implement this interface to convert design system colors to Material 3 colors.
 */
interface Material3ColorMapper<C> {
    /**
     * Returns the corresponding Material 3 colors.
     */
    @Composable
    fun toMaterial3Colors(): C
}
