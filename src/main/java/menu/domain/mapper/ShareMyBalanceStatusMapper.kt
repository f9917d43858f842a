package menu.domain.mapper

import app.basket.display.DisplayGroupBasket
import app.basket4.ParticipantStatus
import app.basket4.currentParticipant as findCurrentParticipant
import app.ordering.uimodel.OutcomeType

class ShareMyBalanceStatusMapper {
    fun resolveStatus(basket: DisplayGroupBasket): OutcomeType {
        // With no group summary or no current participant, the status is NONE.
        val participant = basket.groupSummary?.findCurrentParticipant()
            ?: return OutcomeType.NONE

        val balanceShare = participant.balanceShare

        // Checks run in order, so only an opted-in, ready participant can reach ERROR; the
        // adjustment type match is a case-insensitive substring test.
        return when {
            // Share My Balance is not available for this group order
            balanceShare?.isAvailable != true -> OutcomeType.NONE
            // Participant has not opted in to Share My Balance
            !balanceShare.hasOptedIn -> OutcomeType.NONE
            // No adjustment is expected until the participant is ready
            participant.status != ParticipantStatus.READY -> OutcomeType.NONE
            // No balance adjustment received
            participant.adjustments.none { it.type.contains("ShareMyBalance", ignoreCase = true) } -> OutcomeType.ERROR
            // Balance adjustment received
            else -> OutcomeType.SUCCESS
        }
    }
}
