/*
 * Builds padding values for a dropdown field from the current theme's spacings. Each getter is
 * composable because it reads AppTheme.spacings, so it can only be read during composition.
 */
package valnoren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme3.AppTheme

internal object PieDropdownFieldTokens {

    val contentPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(horizontal = spacing.contentHorizontal, vertical = spacing.contentGap)
        }

    /**
     * The same text inset is used on three sides, with a separate text-spacing value below the
     * label.
     */
    val labelPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(
                start = spacing.textPadding,
                top = spacing.textPadding,
                end = spacing.textPadding,
                bottom = spacing.textSpacing,
            )
        }

    /**
     * No start value is given, so the start padding stays at zero; top and bottom share one inset.
     */
    val iconPadding
        @Composable
        get() = AppTheme.spacings.let { spacing ->
            PaddingValues(
                top = spacing.popoverInset,
                bottom = spacing.popoverInset,
                end = spacing.contentGap,
            )
        }

}
