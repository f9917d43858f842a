package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode

@Immutable
object ButtonKeys {
    /**
     * Keys for button size, variant and size mode, which the button modifier always sets.
     */
    val buttonSizeKey = SemanticsPropertyKey<Size2>("button-size")

    val buttonVariantKey = SemanticsPropertyKey<ButtonVariant>("button-variant")

    val buttonSizeModeKey = SemanticsPropertyKey<SizeMode>("button-sizeMode")
}
