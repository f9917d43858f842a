/*
 * Holds the three semantics keys under which a badge's size, display mode and color role are
 * stored; each string is that key's name in the semantics tree.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.BadgeSize
import com.privomex.pie2.components.ColorRole
import com.privomex.pie2.components.DisplayMode

@Immutable
object BadgeSemanticsKeys {
    val badgeSizeKey = SemanticsPropertyKey<BadgeSize>("badge-size")
    val badgeStateKey = SemanticsPropertyKey<DisplayMode>("badge-state")
    val badgeVariantKey = SemanticsPropertyKey<ColorRole>("badge-variant")
}
