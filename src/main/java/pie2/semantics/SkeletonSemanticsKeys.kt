/*
 * Holds internal semantics keys that record a skeleton's color, shape variant and whether it is
 * visible.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.SkeletonColor

@Immutable
internal object SkeletonSemanticsKeys {
    val skeletonColorKey = SemanticsPropertyKey<SkeletonColor>("skeleton-color")
    val skeletonVariantKey = SemanticsPropertyKey<BadgeShape>("skeleton-variant")
    /**
     * This Boolean key records visibility directly in semantics, so a check does not depend on
     * drawing.
     */
    val skeletonVisibleKey = SemanticsPropertyKey<Boolean>("skeleton-visible")
}
