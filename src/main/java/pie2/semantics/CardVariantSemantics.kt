/*
 * Tags a card node with its CardVariant. When the ButtonVariant4 state is Disabled, it also marks
 * the node disabled, all in one non-merging semantics block.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonVariant4
import com.privomex.pie2.components.CardVariant

/**
 * The property reads and writes the value stored under CardSemanticsKeys.cardVariantKey in the
 * node's semantics configuration.
 */
var SemanticsPropertyReceiver.cardVariant: CardVariant by CardSemanticsKeys.cardVariantKey

@Stable
fun Modifier.withCardVariant(state: ButtonVariant4, variant: CardVariant): Modifier = semantics(
    mergeDescendants = false,
) {
    if (state == ButtonVariant4.Disabled) {
        disabled()
    }
    cardVariant = variant
}
