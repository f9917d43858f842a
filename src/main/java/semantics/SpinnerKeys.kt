/*
 * Defines the semantics keys for a spinner's size and variant, typed by the icon size and button
 * tone types imported under spinner aliases.
 */
package semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonTone as SpinnerVariant
import com.privomex.pie.components.IconSize as SpinnerSize

@Suppress("ObjectPropertyNaming")
@Immutable
object SpinnerKeys {
    val spinnerSizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")

    val spinnerVariantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}
