/*
 * Records a bottom navigation variant on its node as a custom semantics property, set through the
 * key delegate; the modifier sets nothing else, so no description, role or state is added here.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.BottomNavigationVariant

var SemanticsPropertyReceiver.bottomNavigationVariant by BottomNavigationPropertyKeys.variantKey

@Stable
fun Modifier.bottomNavigation(variant: BottomNavigationVariant): Modifier =
    this.semantics {
        applyBottomNavigationSemantics(variant, this)
    }

private fun applyBottomNavigationSemantics(
    variant: BottomNavigationVariant,
    receiver: SemanticsPropertyReceiver,
) {
    receiver.bottomNavigationVariant = variant
}
