/*
 * Tags an icon tag node with its IconTagVariant through the key in IconTagSemanticsKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.IconTagVariant

var SemanticsPropertyReceiver.iconTagVariant: IconTagVariant by IconTagSemanticsKeys.iconTagVariantKey

@Stable
fun Modifier.withIconTagVariant(variant: IconTagVariant): Modifier =
    semantics(mergeDescendants = true) {
        iconTagVariant = variant
    }
