/*
 * Annotates a tab row with its scroll mode and colour style; the modifier sets mergeDescendants =
 * true, so in the merged semantics tree the row's descendants fold into this node and it carries
 * their merged properties.
 */
package pie2.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.LogoColorStyle
import com.privomex.pie2.components.TabRowScrollMode

public var SemanticsPropertyReceiver.tabRowType by TabRowKeys.tabRowTypeKey

public var SemanticsPropertyReceiver.tabRowVariant by TabRowKeys.tabRowVariantKey

public fun Modifier.tabRow(type: TabRowScrollMode, variant: LogoColorStyle): Modifier =
  semantics(mergeDescendants = true) { applyTabRowSemantics(type, variant, receiver = this) }

private fun applyTabRowSemantics(
  type: TabRowScrollMode,
  variant: LogoColorStyle,
  receiver: SemanticsPropertyReceiver,
) {
  with(receiver) {
    tabRowType = type
    tabRowVariant = variant
  }
}
