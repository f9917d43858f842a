package app.rewards.composable

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Padding around section content. Defaults to no padding.
 *
 * ```
 * CompositionLocalProvider(sectionPaddingLocal provides myPadding) { ... }
 * ```
 */
internal val sectionPaddingLocal = staticCompositionLocalOf { defaultSectionPadding() }

/**
 * Sections with no provided padding get no inset.
 */
private fun defaultSectionPadding(): PaddingValues {
    return PaddingValues(horizontal = 0.dp, vertical = 0.dp)
}

/**
 * Returns calculated section padding, which respects current composition local ([sectionPaddingLocal])
 * and the view's layout direction. Only **horizontal** values are provided.
 */
internal val sectionHorizontalPadding: PaddingValues
    @Composable get() {
        // The direction comes from the Android View, not from Compose's layout direction local.
        val direction = if (LocalView.current.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            LayoutDirection.Rtl
        } else LayoutDirection.Ltr
        // Start and end are resolved for that direction, so absolute left and right padding swap
        // in RTL.
        val start = sectionPaddingLocal.current.calculateStartPadding(direction)
        val end = sectionPaddingLocal.current.calculateEndPadding(direction)
        // Vertical values are dropped here.
        return PaddingValues(start = start, end = end)
    }
