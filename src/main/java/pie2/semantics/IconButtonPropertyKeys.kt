/*
 * Declares typed semantics keys for an icon button's size and its button kind, stored under the
 * variant name.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize

@Immutable
object IconButtonPropertyKeys {
    val iconButtonSizeKey = SemanticsPropertyKey<IconButtonSize>("iconButton-size")
    val iconButtonVariantKey = SemanticsPropertyKey<ButtonKind>("iconButton-variant")
}
