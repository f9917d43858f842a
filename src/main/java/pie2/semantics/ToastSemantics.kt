/*
 * Writes a toast's Severity onto its own node through the toastVariant property, without merging
 * descendants.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.Severity

var SemanticsPropertyReceiver.toastVariant: Severity by ToastKeys.variantKey

@Stable
fun Modifier.withToast(variant: Severity): Modifier = semantics(mergeDescendants = false) {
    toastVariant = variant
}
