/*
 * Supplies horizontal-only padding for a dropdown popup and its menu items, read from theme
 * spacings during composition.
 */
package valnoren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme3.AppTheme

internal object PieDropdownPopupTokens {

    val containerPadding
        @Composable
        get() = PaddingValues(
            horizontal = AppTheme.spacings.popoverInset,
        )

    val menuItemPadding
        @Composable
        get() = PaddingValues(
            horizontal = AppTheme.spacings.popoverInset,
        )

}
