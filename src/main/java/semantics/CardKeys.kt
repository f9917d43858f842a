package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonStyle2 as CardVariant

@Immutable
object CardKeys {

    /**
     * Key for the card's style, set by CardSemantics.card (the same name as the Pie2 card's key).
     */
    val cardVariantKey = SemanticsPropertyKey<CardVariant>("card-variant")
}
