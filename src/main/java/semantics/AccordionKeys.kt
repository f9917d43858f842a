package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.EmphasisLevel

@Immutable
object AccordionKeys {
    /**
     * Key for the accordion variant, set by the accordion modifier.
     */
    val accordionVariantKey = SemanticsPropertyKey<EmphasisLevel>("accordion-variant")
}
