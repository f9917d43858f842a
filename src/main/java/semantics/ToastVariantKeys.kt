package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.Tone as ToastVariant

@Immutable
object ToastVariantKeys {
    /**
     * The single key, named toast-variant, under which a node's Tone is recorded and later read
     * back.
     */
    val toastVariantKey = SemanticsPropertyKey<ToastVariant>("toast-variant")
}
