/*
 * Maps a list index to a null key after reading that index from items.
 */
package com.renvalio.menu.valvivan.composable

import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel

class ItemIndexFunction(
    private val items: List<ParticipantUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside 0 until items.size throws IndexOutOfBoundsException before null is
        // returned.
        items[index]
        return null
    }
}
