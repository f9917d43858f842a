package shape

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.Shape

/**
 * The shape of the stripe at a tag's start: the tag's own start corners, square at its end (so the
 * stripe joins the rest of the tag). A shape without corners is used as it is.
 */
fun stripeShape(tagShape: Shape): Shape =
    (tagShape as? CornerBasedShape)?.copy(topEnd = CornerSize(0), bottomEnd = CornerSize(0)) ?: tagShape
