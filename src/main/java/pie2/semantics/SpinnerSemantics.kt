/*
 * Describes a loading spinner to accessibility services. Size and variant are always written under
 * the SpinnerKeys keys. A content description is chained on in a separate semantics block only
 * when the caller supplies one.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.SpinnerVariant

var SemanticsPropertyReceiver.spinnerSize: SpinnerSize by SpinnerKeys.sizeKey

var SemanticsPropertyReceiver.spinnerVariant: SpinnerVariant by SpinnerKeys.variantKey

@Stable
fun Modifier.spinner(
    size: SpinnerSize,
    variant: SpinnerVariant,
    contentDescription: String?
): Modifier  {
    var modifier = semantics {
        applySpinner(size, variant)
    }
    // Only a non-null description is applied. When it is null, the node carries just the spinner's
    // size and variant.
    if (contentDescription != null) {
        modifier = modifier.semantics {
            applySpinnerDescription(contentDescription)
        }
    }

    return modifier
}

private fun SemanticsPropertyReceiver.applySpinner(
    size: SpinnerSize,
    variant: SpinnerVariant
) {
    spinnerSize = size
    spinnerVariant = variant
}

private fun SemanticsPropertyReceiver.applySpinnerDescription(
    contentDescription: String
) {
    this.contentDescription = contentDescription
}
