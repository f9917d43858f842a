/*
 * Declares one semantics key that tags an accordion node with its CardEmphasis value.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.CardEmphasis

@Immutable
object AccordionKeys {
    val variantKey = SemanticsPropertyKey<CardEmphasis>("accordion-variant")
}
