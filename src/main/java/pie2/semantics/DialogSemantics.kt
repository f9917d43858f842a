/*
 * Records a dialog's variant as a custom semantics property: Modifier.dialogVariant creates a
 * semantics node that does not merge its children and hands the receiver to a private helper that
 * writes the value.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.DialogVariant

public var SemanticsPropertyReceiver.dialogVariant by DialogKeys.dialogVariantKey

@Stable
public fun Modifier.dialogVariant(variant: DialogVariant): Modifier =
  semantics(mergeDescendants = false) {
    applyDialogVariantSemantics(variant, receiver = this)
  }

private fun applyDialogVariantSemantics(variant: DialogVariant, receiver: SemanticsPropertyReceiver) {
  with(receiver) {
    dialogVariant = variant
  }
}
