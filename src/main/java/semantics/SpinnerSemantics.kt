/*
 * Builds a spinner's semantics from two chained modifiers: one always stores size and variant, the
 * other adds a content description only when one is passed.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ButtonTone as SpinnerVariant
import com.privomex.pie.components.IconSize as SpinnerSize

@Stable
fun Modifier.spinner(
    size: SpinnerSize,
    variant: SpinnerVariant,
    contentDescription: String?,
): Modifier =
    semantics() {
        this.spinnerSize = size
        this.spinnerVariant = variant
    }.then(
        // The description is only set when one is given
        if (contentDescription != null) Modifier.semantics {
            this.contentDescription = contentDescription
        } else {
            // Chaining the empty Modifier leaves the first semantics block as the only one; an
            // empty string still counts as given.
            Modifier
        },
    )

var SemanticsPropertyReceiver.spinnerSize by SpinnerKeys.spinnerSizeKey
var SemanticsPropertyReceiver.spinnerVariant by SpinnerKeys.spinnerVariantKey
