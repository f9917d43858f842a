/*
 * Records a skeleton's color, shape and visibility in semantics, choosing between two modifiers
 * based on the visible flag.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.BadgeShape

var SemanticsPropertyReceiver.skeletonColor: SkeletonColor by SkeletonSemanticsKeys.skeletonColorKey

/**
 * The shape is stored under the BadgeShape type through SkeletonSemanticsKeys.skeletonVariantKey.
 */
var SemanticsPropertyReceiver.skeletonVariant: BadgeShape by SkeletonSemanticsKeys.skeletonVariantKey

var SemanticsPropertyReceiver.skeletonVisible: Boolean by SkeletonSemanticsKeys.skeletonVisibleKey

@Stable
fun Modifier.withSkeleton(color: SkeletonColor, variant: BadgeShape, visible: Boolean): Modifier =
    if (visible) {
        // A visible skeleton replaces the semantics of the content beneath it.
        clearAndSetSemantics {
            skeletonColor = color
            skeletonVariant = variant
            // After clearAndSetSemantics, these three properties are the only semantics left on
            // the node.
            skeletonVisible = true
        }
    } else {
        // A hidden skeleton still writes all three properties, with skeletonVisible false, and
        // keeps the content's own semantics intact.
        semantics(mergeDescendants = false) {
            skeletonColor = color
            skeletonVariant = variant
            skeletonVisible = false
        }
    }
