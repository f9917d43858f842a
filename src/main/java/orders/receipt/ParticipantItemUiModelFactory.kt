/*
 * Splits a group basket's items by participant. It produces one entry for each participant in
 * groupSummary, holding that participant's items as receipt lines. Items are matched to a
 * participant by participantId, and the first listed participant is flagged as initiator.
 */
package orders.receipt

import app.basket5.BasketInfo2 as BasketInfo
import app.receipt.ReceiptUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import basket2.NorsaRix as RestrictedVoucherUseCase

internal class ParticipantItemUiModelFactory(private val receiptItemUiModelFactory: ReceiptItemUiModelFactory) {

    fun toParticipantItems(basketInfo: BasketInfo,
                           restrictedVoucherUseCase: RestrictedVoucherUseCase = RestrictedVoucherUseCase.empty): ImmutableList<ReceiptUiModel.ParticipantItemUiModel> {
        // If groupSummary or its participant list is null, the result is an empty list, not null.
        return basketInfo.groupSummary?.participants?.let { participants ->
            val summary = basketInfo.summary
            // Each participant filters the whole summary. An item whose participantId matches no
            // participant appears under nobody. Index 0 marks the initiator, so the order of
            // participants matters.
            val participantItemsList = participants.mapIndexed { index, participant ->
                val participantItems = summary.items.filter { it.participantId == participant.id }
                        .map { receiptItemUiModelFactory.toReceiptItemUiModel(it, restrictedVoucherUseCase) }
                        .toImmutableList()
                ReceiptUiModel.ParticipantItemUiModel(
                        nameFirstLetter = formatParticipantName(participant.name),
                        participantName = participant.name,
                        isInitiator = (index == 0),
                        items = participantItems
                )
            }.toImmutableList()
            participantItemsList
        } ?: persistentListOf()
    }

    /**
     * An empty name gives an empty initial; otherwise the initial is the first character, so
     * "Anna" gives "A".
     */
    private fun formatParticipantName(participantName: String) =
            if (participantName.isNotEmpty()) participantName.first().toString() else ""

}
