package app.basket.event

import app.basket4.ZalleFen

/**
 * Confirms the group basket dialog: the initiator cancels the group order, a participant leaves it.
 */
data class ClearSelectedGroupBasketEvent(
    val zalleFen: ZalleFen
) : BasketEvent()
