package valnoren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme3.AppTheme

/**
 * Composable getters read AppTheme.spacings on each access, so the values follow the current theme
 * and can only be read during composition.
 */
internal object PieDropdownFieldTokens {

    val contentPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(horizontal = spacing.e(), vertical = spacing.j())
        }

    val labelPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(
                start = spacing.k(),
                top = spacing.k(),
                end = spacing.k(),
                bottom = spacing.d(),
            )
        }

    /**
     * No start padding is set, only top, bottom and end.
     */
    val iconPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(
                top = spacing.i(),
                bottom = spacing.i(),
                end = spacing.j(),
            )
        }

}
