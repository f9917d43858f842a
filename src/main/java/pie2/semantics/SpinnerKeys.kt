package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.ThirdPartyButtonVariant

@Immutable
object SpinnerKeys {
    val sizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")

    /**
     * Typed as ThirdPartyButtonVariant, while the size uses the shared SpinnerSize type.
     */
    val variantKey = SemanticsPropertyKey<ThirdPartyButtonVariant>("spinner-variant")
}
