/*
 * UI event marker carrying a group state and a participant role; equality requires both to match,
 * and the hash combines both with the usual 31 multiplier.
 */
package app.basket.events

import app.ordering.uimodel.GroupState
import app.ordering.uimodel.ParticipantRole

public class OpenBasketUiEvent(
    public val groupStatus: GroupState,
    public val participantRole: ParticipantRole,
) : UiEventMarker {
    override fun equals(other: Any?): Boolean {
        if (other !is OpenBasketUiEvent) return false
        if (groupStatus != other.groupStatus) return false
        if (participantRole != other.participantRole) return false
        return true
    }
    override fun hashCode(): Int {
        var result = groupStatus.hashCode()
        // Both fields are non-null, so no null guard is needed here, unlike the optional field in
        // BasketChanged.
        result = 31 * result + participantRole.hashCode()
        return result
    }
    override fun toString(): String =
        "OpenBasketUiEvent(" +
            "groupStatus=$groupStatus, " +
            "participantRole=$participantRole" +
            ")"
}
