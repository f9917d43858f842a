/*
 * Exposes a tab's label, plus a badge count or an icon, as custom semantics properties. Which ones
 * are set depends on the kind of LabelData passed to tabSemantics.
 */
package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.LabelData

var SemanticsPropertyReceiver.tabLabel by TabKeys.tabLabelKey

// Icon and count are stored under the same key.
var SemanticsPropertyReceiver.tabIcon by TabKeys.tabIconKey

var SemanticsPropertyReceiver.tabCount by TabKeys.tabIconKey

fun Modifier.tabSemantics(tab: LabelData): Modifier {
    return this.semantics(mergeDescendants = false) {
        applyTabSemantics(tab, this)
    }
}

private fun applyTabSemantics(tab: LabelData, receiver: SemanticsPropertyReceiver) {
    // Every case sets tabLabel. The badge and icon cases then write into the one shared key, so at
    // most one of count or icon is present on a node.
    when (tab) {
        is LabelData.Label -> receiver.tabLabel = tab.label
        is LabelData.LabelWithBadge -> {
            receiver.tabLabel = tab.label
            receiver.tabCount = tab.count
        }
        is LabelData.LabelWithIcon -> {
            receiver.tabLabel = tab.label
            receiver.tabIcon = tab.icon
        }
    }

}
