/*
 * Records a divider's orientation and contrast variant as custom entries on its semantics node,
 * written through the two extension properties declared below.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ContrastMode
import com.privomex.pie.components.Orientation

@Stable
fun Modifier.divider(orientation: Orientation, variant: ContrastMode): Modifier = semantics() {
    this.dividerOrientation = orientation
    this.dividerVariant = variant
}

var SemanticsPropertyReceiver.dividerOrientation by DividerKeys.dividerOrientationKey

var SemanticsPropertyReceiver.dividerVariant by DividerKeys.dividerVariantKey
