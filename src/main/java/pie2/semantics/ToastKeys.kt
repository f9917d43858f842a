package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.Severity

@Immutable
object ToastKeys {
    /**
     * Holds the Severity that withToast writes onto the toast node.
     */
    val variantKey = SemanticsPropertyKey<Severity>("toast-variant")
}
