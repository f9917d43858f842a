/*
 * Stores a Tone under ToastVariantKeys.toastVariantKey. setToastVariant does this inside an
 * existing semantics block, and toastVariantSemantics wraps the same call as a standalone
 * modifier.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.Tone as ToastVariant

fun SemanticsPropertyReceiver.setToastVariant(value: ToastVariant) {
    this[ToastVariantKeys.toastVariantKey] = value
}

@Stable
fun Modifier.toastVariantSemantics(
    variant: ToastVariant
) = this.semantics {
    setToastVariant(variant)
}
