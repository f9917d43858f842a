package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ToastVariant

var SemanticsPropertyReceiver.toastVariant: ToastVariant by ToastKeys.variantKey

@Stable
fun Modifier.withToast(variant: ToastVariant): Modifier = semantics(mergeDescendants = false) {
    toastVariant = variant
}
