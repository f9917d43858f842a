/*
 * Marks a skeleton placeholder's semantics node with its color, shape and visibility, written
 * through the extension properties below.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.SkeletonShape

@Stable
fun Modifier.skeleton(
    color: Emphasis,
    variant: SkeletonShape,
    visible: Boolean
): Modifier = clearAndSetSemantics {
    this.skeletonColor = color
    this.skeletonVariant = variant
    this.skeletonVisible = visible
}

var SemanticsPropertyReceiver.skeletonColor by SkeletonKeys.skeletonColorKey
var SemanticsPropertyReceiver.skeletonVariant by SkeletonKeys.skeletonVariantKey
var SemanticsPropertyReceiver.skeletonVisible by SkeletonKeys.skeletonVisibleKey
