/*
 * Draws one participant row of a lazy list from its index. The list, the basket UI model and two
 * callbacks are captured at construction and passed unchanged to ParticipantRow on each call. The
 * index both selects the participant and goes on to the row.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel

class ParticipantItemContent(
    private val items: List<ParticipantUiModel>,
    private val uiModel: ValviVanBasketUiModel,
    private val onDeleteParticipantAction: (String, String) -> Unit,
    private val onGoToMenuScreen: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside 0 until items.size throws IndexOutOfBoundsException, so the list must
        // cover every index the lazy list asks for.
        val item = items[index]
        // The delete callback becomes onParticipantRemoved and the menu navigation becomes
        // onListUpdating.
        ParticipantRow(
            participant = item,
            index = index,
            uiModel = uiModel,
            onParticipantRemoved = onDeleteParticipantAction,
            onListUpdating = onGoToMenuScreen,
        )
    }
}
