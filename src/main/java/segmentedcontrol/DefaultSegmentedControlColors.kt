/*
 * Resolves segment colors from two flags and returns each through rememberUpdatedState, so the
 * returned State keeps its identity across recompositions while its value follows the latest
 * color. Thumb and track use their normal color when selected is true and their disabled color
 * otherwise. Text and icon colors branch on selected first and on enabled second.
 */
package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class DefaultSegmentedControlColors(
    private val trackColor: Color,
    private val thumbColor: Color,
    private val textColorSelected: Color,
    private val textColorUnSelected: Color,
    private val subtitleTextColorSelected: Color,
    private val iconColorSelected: Color,
    private val iconColorUnSelected: Color,
    private val disabledTrackColor: Color,
    private val disabledContentColorSelected: Color,
    private val disabledContentColorUnSelected: Color,
    private val disabledThumbColor: Color
) : SegmentedControlColors {

    @Composable
    override fun thumbColor(selected: Boolean): State<Color> {
        // The selected flag alone picks between thumbColor and disabledThumbColor; there is no
        // enabled parameter here.
        return rememberUpdatedState(if (selected) thumbColor else disabledThumbColor)
    }

    @Composable
    override fun trackColor(selected: Boolean): State<Color> {
        return rememberUpdatedState(if (selected) trackColor else disabledTrackColor)
    }

    @Composable
    override fun textColor(selected: Boolean, enabled: Boolean): State<Color> {
        // There are four outcomes: selected and enabled gives textColorSelected, selected but not
        // enabled gives textColorUnSelected, unselected and enabled gives
        // disabledContentColorSelected, and unselected and not enabled gives
        // disabledContentColorUnSelected.
        return rememberUpdatedState(
            if (selected) {
                if (enabled) textColorSelected else textColorUnSelected
            } else {
                if (enabled) disabledContentColorSelected else disabledContentColorUnSelected
            }
        )
    }

    @Composable
    override fun subtitleTextColor(selected: Boolean): State<Color> {
        // The subtitle ignores enabled, and an unselected subtitle shares
        // disabledContentColorSelected with the other content.
        return rememberUpdatedState(
            if (selected) {
                subtitleTextColorSelected
            } else {
                disabledContentColorSelected
            }
        )
    }

    @Composable
    override fun iconColor(selected: Boolean, enabled: Boolean): State<Color> {
        // This uses the same four-way choice as textColor, with the icon colors in the selected
        // branch.
        return rememberUpdatedState(
            if (selected) {
                if (enabled) iconColorSelected else iconColorUnSelected
            } else {
                if (enabled) disabledContentColorSelected else disabledContentColorUnSelected
            }
        )
    }
}
