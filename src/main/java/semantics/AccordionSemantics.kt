package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.EmphasisLevel

/**
 * Marks an accordion header: its variant, and the one action that matches its state (collapse
 * while expanded, expand otherwise), both running [toggle].
 */
@Stable
fun Modifier.accordion(
    expanded: Boolean,
    toggle: () -> Unit,
    variant: EmphasisLevel,
): Modifier =
    semantics {
        this.accordionVariant = variant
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

var SemanticsPropertyReceiver.accordionVariant by AccordionKeys.accordionVariantKey
