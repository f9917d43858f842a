/*
 * Module-internal DeliveryScreenEvent whose only payload is a FreeItemUiState.Success.
 */
package app.basket.events

import app.freeitem.FreeItemUiState

internal data class GoToFreeItemScreenEvent(
    val success: FreeItemUiState.Success
) : DeliveryScreenEvent()
