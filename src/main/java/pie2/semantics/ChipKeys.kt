/*
 * Declares the single semantics key that marks a chip node with its ButtonVariant3 value.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonVariant3

@Immutable
object ChipKeys {
    val variantKey = SemanticsPropertyKey<ButtonVariant3>("chip-variant")
}
