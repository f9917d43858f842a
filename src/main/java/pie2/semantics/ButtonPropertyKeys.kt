/*
 * Declares three semantics keys for storing a button's size, variant and width mode on its node;
 * each key is typed, so only values of that type can be assigned under it.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.WidthMode

@Immutable
object ButtonPropertyKeys {
    val buttonSizeKey = SemanticsPropertyKey<ComponentSize2>("button-size")
    val buttonVariantKey = SemanticsPropertyKey<ButtonVariant2>("button-variant")
    val buttonWidthKey = SemanticsPropertyKey<WidthMode>("button-width")
}
