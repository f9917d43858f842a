/*
 * Declares the typed semantics keys under which an icon button's size and style are stored; the
 * string names identify each entry in the semantics tree.
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonSize as IconButtonSize
import com.privomex.pie.components.ButtonStyle as IconButtonVariant

@Suppress("ObjectPropertyNaming")
@Immutable
object IconButtonKeys {
    val iconButtonSizeKey = SemanticsPropertyKey<IconButtonSize>("iconButton-size")
    val iconButtonVariantKey = SemanticsPropertyKey<IconButtonVariant>("iconButton-variant")
}
