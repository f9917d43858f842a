/*
 * Declares semantics keys for a segmented control's size, typed as a tooltip size, and its width
 * mode.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SizeMode
import com.privomex.pie2.components.TooltipSize

@Immutable
object SegmentedControlPropertyKeys {
    val segmentedControlSizeKey = SemanticsPropertyKey<TooltipSize>("segmentedControl-size")
    val segmentedControlWidthKey = SemanticsPropertyKey<SizeMode>("segmentedControl-width")
}
