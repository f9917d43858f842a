/*
 * Supplies theme-derived defaults for a segmented control: its shape, border width, disabled
 * alpha, elevation, a colors factory and text styles. Every themed default reads ThemeValues, so
 * these members must be read from composition.
 */
package segmentedcontrol

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.Elevation
import app.theme3.ThemeValues

object SegmentedDefaults {
    /**
     * RoundedCornerShape reads this as a percentage, and 50 percent rounds each corner to half the
     * shorter side, which gives a pill shape.
     */
    private const val DefaultCount = 50

    val Shape = RoundedCornerShape(DefaultCount)

    val BorderWidth = 2.dp

    val DisabledAlpha = 0.6f

    @get:Composable
    val shadowElevation: Elevation
        /**
         * As a ReadOnlyComposable getter, this reads the theme's elevation02 without creating
         * composition groups.
         */
        @ReadOnlyComposable get() = ThemeValues.elevations.elevation02

    @Composable
    fun colors(
        track: Color = ThemeValues.colors.controlBackground,
        thumb: Color = ThemeValues.colors.controlThumb,
        textSelected: Color = ThemeValues.colors.contentSelected,
        textUnselected: Color = ThemeValues.colors.contentUnselected,
        subtitleSelected: Color = ThemeValues.colors.contentSelected,
        iconSelected: Color = ThemeValues.colors.iconSelected,
        iconUnselected: Color = ThemeValues.colors.contentUnselected,
        disabledTrack: Color = ThemeValues.colors.disabledContainer,
        disabledContentSelected: Color = ThemeValues.colors.disabledContainer,
        disabledContentUnselected: Color = ThemeValues.colors.disabledContent,
        disabledThumb: Color = ThemeValues.colors.disabledContent
    ): SegmentedControlColors {
        // The arguments are passed by position, so their order must match the eleven constructor
        // parameters exactly.
        return DefaultSegmentedControlColors(
            track,
            thumb,
            textSelected,
            textUnselected,
            subtitleSelected,
            iconSelected,
            iconUnselected,
            disabledTrack,
            disabledContentSelected,
            disabledContentUnselected,
            disabledThumb
        )
    }

    @Composable
    fun subtitleTextStyle(): TextStyle {
        return ThemeValues.typography.subtitle
    }

    @Composable
    fun textStyles(
        segmentedSize: SegmentedSize,
        selected: Boolean,
        segment: Any
    ): TextStyle {
        // Any SegmentData segment gets labelSelected, whatever its size or selection; only other
        // segment types fall through to the size table.
        return if (segment is SegmentData) {
            ThemeValues.typography.labelSelected
        } else {
            // A when over a Pair is not checked for exhaustiveness, so the else branch is required
            // even though LARGE and SMALL with true or false cover every current case; for
            // example, SMALL with false gives labelSmall.
            when (segmentedSize to selected) {
                SegmentedSize.LARGE to true -> ThemeValues.typography.labelLargeStrong
                SegmentedSize.LARGE to false -> ThemeValues.typography.labelLarge
                SegmentedSize.SMALL to true -> ThemeValues.typography.labelSmallStrong
                SegmentedSize.SMALL to false -> ThemeValues.typography.labelSmall
                else -> ThemeValues.typography.labelLarge
            }
        }
    }
}
