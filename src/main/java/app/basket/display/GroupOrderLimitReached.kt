/*
 * Parcelable display model carrying a group order's item cap, initiator name and the participant's
 * role.
 */
package app.basket.display

import app.basket4.ParticipantRole
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupOrderLimitReached(
    val maxItems: Int,
    val initiatorName: String,
    val participantRole: ParticipantRole
) : ParcelableDisplayModel
