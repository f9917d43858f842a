package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.ThirdPartyButtonVariant

@Immutable
object SpinnerKeys {
    val sizeKey = SemanticsPropertyKey<PieSize2>("spinner-size")

    /**
     * Typed as ThirdPartyButtonVariant, while the size uses the shared PieSize2 type.
     */
    val variantKey = SemanticsPropertyKey<ThirdPartyButtonVariant>("spinner-variant")
}
