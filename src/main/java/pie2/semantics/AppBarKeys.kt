/*
 * Declares the semantics key, named "appBar-variant", that holds an app bar's AppBarVariant.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AppBarVariant

@Immutable
internal object AppBarKeys {
    val appBarVariantKey =
        SemanticsPropertyKey<AppBarVariant>("appBar-variant")
}
