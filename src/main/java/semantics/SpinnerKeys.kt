package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.SpinnerSize
import com.privomex.pie.components.SpinnerVariant

@Suppress("ObjectPropertyNaming")
@Immutable
object SpinnerKeys {
    /**
     * Keys for spinner size and variant, which the spinner modifier always sets.
     */
    val spinnerSizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")

    val spinnerVariantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}
