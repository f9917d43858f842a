/*
 * Carries the chosen deliveryCollectionMode and the ScreenPresentation it came from as one
 * SerpAction value.
 */
package app.search.domain

import app.search.ScreenPresentation
import app.search.ToggleMode

data class ChangeDeliveryCollectionMode(
    val deliveryCollectionMode: ToggleMode,
    val filterSource: ScreenPresentation
) : SerpAction
