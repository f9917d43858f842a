package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ContrastMode
import com.privomex.pie.components.Orientation

@Immutable
object DividerKeys {
    /**
     * Keys for divider orientation and contrast mode, which the divider modifier always sets.
     */
    val dividerOrientationKey = SemanticsPropertyKey<Orientation>("divider-orientation")
    val dividerVariantKey = SemanticsPropertyKey<ContrastMode>("divider-variant")
}
