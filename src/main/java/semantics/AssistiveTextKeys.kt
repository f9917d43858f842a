package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.TextVariant

@Immutable
object AssistiveTextKeys {

    /**
     * Key for the assistive text variant, set by the assistiveText modifier.
     */
    val assistiveTextVariantKey = SemanticsPropertyKey<TextVariant>("assistiveText-variant")
}
