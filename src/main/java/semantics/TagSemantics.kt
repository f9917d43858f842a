/*
 * Sets a tag's semantics: a merging node carrying size and color scheme, followed by a disabled
 * flag only when the tag is not enabled.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ComponentSize as TagSize
import com.privomex.pie.components.PieColorScheme as TagVariant

@Stable
fun Modifier.tag(
    enabled: Boolean,
    size: TagSize,
    variant: TagVariant,
): Modifier =
    semantics(mergeDescendants = true) {
        this.tagSize = size
        this.tagVariant = variant
    }.then(
        if (enabled) {
            Modifier
        } else {
            Modifier.semantics {
                disabled()
            }
        },
    )

var SemanticsPropertyReceiver.tagSize by TagKeys.tagSizeKey
var SemanticsPropertyReceiver.tagVariant by TagKeys.tagVariantKey
