package app.swipe

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class SwipeParentDataModifier : ParentDataModifier {
  override fun Density.modifyParentData(parentData: Any?): Any? {
    (parentData as? ProgressListenerHolder)?.progressListener
    // Always returns a new AccordionVariant(null), replacing whatever parent data came in.
    return AccordionVariant(null)
  }
}
