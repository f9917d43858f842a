/*
 * Maps a participant's role to the matching cancel-order bottom sheet variant.
 */
package app.basket.group

import app.basket4.ParticipantRole
import app.ordering.uimodel.CancelOrderBottomSheetUiModel

class ParticipantRoleMapper {
    fun mapRole(participantRole: ParticipantRole): CancelOrderBottomSheetUiModel {
        // This when has no else branch and returns a value, so any new ParticipantRole must be
        // handled here or it stops compiling.
        return when (participantRole) {
            ParticipantRole.INITIATOR -> CancelOrderBottomSheetUiModel.Initiator
            ParticipantRole.PARTICIPANT -> CancelOrderBottomSheetUiModel.Participant
        }
    }
}
