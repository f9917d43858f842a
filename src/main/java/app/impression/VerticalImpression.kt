/*
 * Records which vertical was shown and at what index.
 */
package app.impression

import app.placement.VerticalId
import app.placement.VerticalIndex

data class VerticalImpression(
    val verticalId: VerticalId,
    val verticalPosition: VerticalIndex
)
