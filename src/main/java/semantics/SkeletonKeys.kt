package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.SkeletonColor
import com.privomex.pie.components.SkeletonVariant

@Suppress("ObjectPropertyNaming")
@Immutable
object SkeletonKeys {
    /**
     * Keys for skeleton color, variant and visibility. Each name string labels its property.
     */
    val skeletonColorKey = SemanticsPropertyKey<SkeletonColor>("skeleton-color")

    val skeletonVariantKey = SemanticsPropertyKey<SkeletonVariant>("skeleton-variant")

    val skeletonVisibleKey = SemanticsPropertyKey<Boolean>("skeleton-visible")
}
