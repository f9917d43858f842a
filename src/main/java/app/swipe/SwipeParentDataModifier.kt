package app.swipe

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class SwipeParentDataModifier : ParentDataModifier {
  override fun Density.modifyParentData(parentData: Any?): Any? {
    val progressListener = (parentData as? ProgressListenerHolder)?.progressListener
    // Returns a new AccordionVariant, carrying over any progress listener from the incoming parent data.
    return AccordionVariant(progressListener)
  }
}
