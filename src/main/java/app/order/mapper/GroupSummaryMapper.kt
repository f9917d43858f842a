/*
 * Builds a domain GroupSummary from a remote response by copying the group name and turning each
 * participant with the injected ParticipantMapper.
 */
package app.order.mapper

import app.basket5.GroupSummary
import com.renvalio.ordersapi.data.remote.model.GroupSummaryResponse

class GroupSummaryMapper(
    private val participantMapper: ParticipantMapper
) {

    fun mapGroupSummary(input: GroupSummaryResponse): GroupSummary {
        val groupName = input.groupName
        // Participants keep their original order, and an empty list maps to an empty list.
        val participants = input.participants.map { item ->
            participantMapper.mapParticipant(item)
        }
        return GroupSummary(
            groupName = groupName,
            participants = participants
        )
    }
}
