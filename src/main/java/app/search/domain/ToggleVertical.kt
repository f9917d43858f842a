/*
 * Names the VerticalId to toggle and the ScreenPresentation it came from.
 */
package app.search.domain

import app.placement.VerticalId
import app.search.ScreenPresentation

data class ToggleVertical(
    val verticalId: VerticalId,
    val filterSource: ScreenPresentation
) : SerpAction
