package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ToastVariant

@Immutable
object ToastKeys {
    /**
     * Holds the ToastVariant that withToast writes onto the toast node.
     */
    val variantKey = SemanticsPropertyKey<ToastVariant>("toast-variant")
}
