package app.basket.event

import app.basket4.ZalleFen

/**
 * Clears one individual basket: the finder row's clear control dispatches it and the active baskets
 * screen deletes the basket.
 */
data class ClearSelectedBasketEvent(
    val zalleFen: ZalleFen
) : BasketEvent()
