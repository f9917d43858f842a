/*
 * Gives an expandable accordion or card its accessibility semantics. The variant is stored under
 * AccordionKeys.variantKey, and exactly one action is exposed: collapse when expanded is true,
 * expand when it is false.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.CardEmphasis as AccordionVariant

var SemanticsPropertyReceiver.accordionVariant: AccordionVariant by AccordionKeys.variantKey

/**
 * Custom semantics modifier for expandable accordion/card.
 */
@Stable
fun Modifier.accordion(expanded: Boolean,  toggle: () -> Unit,variant: AccordionVariant):Modifier {
    return semantics {
         applyAccordion(variant, expanded, toggle)
    }
}

private fun SemanticsPropertyReceiver.applyAccordion(
    variant: AccordionVariant,
    expanded: Boolean,
    toggle: () -> Unit
){
    accordionVariant = variant

    // Both actions run toggle and return true to report that they were handled. The other action
    // appears only after the caller passes a changed expanded value.
    if (expanded) {
        collapse {
            toggle()
            true
        }
    } else {
        expand {
            toggle()
            true
        }
    }
}
