/*
 * Holds the single semantics key that records which bottom navigation variant a node uses.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.BottomNavigationVariant

@Immutable
object BottomNavigationPropertyKeys {
    val variantKey =
        SemanticsPropertyKey<BottomNavigationVariant>("bottomNavigation-variant")
}
