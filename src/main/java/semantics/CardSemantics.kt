package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ControlAvailability
import com.privomex.pie.components.ButtonStyle2 as CardVariant

object CardSemantics {

    /**
     * Records the card's style on [modifier]; only a Disabled card is also marked disabled, as the
     * Pie2 card does.
     */
    @Stable
    fun card(
        modifier: Modifier,
        availability: ControlAvailability,
        style: CardVariant,
    ): Modifier =
        modifier.semantics(mergeDescendants = false) {
            if (availability == ControlAvailability.Disabled) {
                disabled()
            }
            this.cardVariant = style
        }
}

var SemanticsPropertyReceiver.cardVariant by CardKeys.cardVariantKey
