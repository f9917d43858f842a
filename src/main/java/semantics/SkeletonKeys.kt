/*
 * Holds the three typed semantics keys for a skeleton placeholder: its emphasis color, its shape
 * and whether it is visible, each named by a string.
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.SkeletonShape

@Suppress("ObjectPropertyNaming")
@Immutable
object SkeletonKeys {
    val skeletonColorKey = SemanticsPropertyKey<Emphasis>("skeleton-color")

    val skeletonVariantKey = SemanticsPropertyKey<SkeletonShape>("skeleton-variant")

    val skeletonVisibleKey = SemanticsPropertyKey<Boolean>("skeleton-visible")
}
