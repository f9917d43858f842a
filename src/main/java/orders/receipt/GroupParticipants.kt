/*
 * Gives the participant list for a group basket. The list is always built first, but it is
 * returned only when basketMode is GroupType.GROUP; any other mode yields null.
 */
package orders.receipt

import app.basket5.BasketInfo2 as BasketInfo
import app.basket5.GroupType
import app.receipt.ReceiptUiModel
import kotlinx.collections.immutable.ImmutableList

internal fun BasketInfo.groupParticipants(participantItemUiModelFactory: ParticipantItemUiModelFactory):
        ImmutableList<ReceiptUiModel.ParticipantItemUiModel>? {
    val participants = participantItemUiModelFactory.toParticipantItems(this)
    return when (basketMode == GroupType.GROUP) {
        true -> participants
        else -> null
    }
}
