/*
 * Holds the semantics key that tags a card node with its ComponentStyle.
 */
package pie2.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ComponentStyle

object CardSemanticsKeys {
    val cardVariantKey = SemanticsPropertyKey<ComponentStyle>(name = "card-variant")
}
