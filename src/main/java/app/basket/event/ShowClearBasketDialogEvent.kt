package app.basket.event

import app.basket4.ZalleFen

/**
 * Asks the active baskets screen to show the clear dialog of a group basket.
 */
data class ShowClearBasketDialogEvent(
    val zalleFen: ZalleFen
) : BasketEvent()
