package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface SegmentedControlColors {
    /** Represents the color of the thumb based on the [selected] state.
     *
     * @param selected whether or not this segmented is currently selected
     */
    @Composable
    fun thumbColor(selected: Boolean): State<Color>

    /** Represents the colors of the track based on the [selected] state.
     *
     * @param selected whether or not this segmented is currently selected
     */
    @Composable
    fun trackColor(selected: Boolean): State<Color>

    /** Represents the colors of the text label based on the [selected] and [enabled] states.
     *
     * @param selected whether or not this segmented is currently selected
     * @param enabled whether or not this segmented is enabled and can be interacted
     * with.
     */
    @Composable
    fun textColor(selected: Boolean, enabled: Boolean): State<Color>

    /** Represents the colors of the subtitle text label based on the [selected] state.
     *
     * @param selected whether or not this segmented is currently selected
     */
    @Composable
    fun subtitleTextColor(selected: Boolean): State<Color>

    /** Represents the colors of the content iconColor based on the [selected] and
     * [enabled] states.
     *
     * @param selected whether or not this segmented is currently selected
     * @param enabled whether or not this segmented is enabled and can be interacted
     * with.
     */
    @Composable
    fun iconColor(selected: Boolean, enabled: Boolean): State<Color>
}
