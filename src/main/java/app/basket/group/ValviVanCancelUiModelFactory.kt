package app.basket.group

import app.basket4.ParticipantRole
import app.ordering.uimodel.CancelOrderBottomSheetUiModel

/**
 * Picks the group order's cancel sheet for the viewer's role: the initiator cancels the whole group
 * order, a participant leaves it.
 */
class ValviVanCancelUiModelFactory {
    fun make(role: ParticipantRole): CancelOrderBottomSheetUiModel =
        when (role) {
            ParticipantRole.INITIATOR -> CancelOrderBottomSheetUiModel.Initiator
            ParticipantRole.PARTICIPANT -> CancelOrderBottomSheetUiModel.Participant
        }
}
