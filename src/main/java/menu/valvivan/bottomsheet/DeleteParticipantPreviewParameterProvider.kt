/*
 * Supplies a single ParticipantRole, PARTICIPANT, as a preview parameter so previews render with
 * that role.
 */
package menu.valvivan.bottomsheet

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ParticipantRole

@Suppress("UnusedPrivateMember")
internal class DeleteParticipantPreviewParameterProvider :
    PreviewParameterProvider<ParticipantRole> {
    override val values = sequenceOf(
        ParticipantRole.PARTICIPANT
    )
}
