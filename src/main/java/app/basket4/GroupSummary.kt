package app.basket4

import ji.c_2

/**
 * All fields default to empty strings, OPEN and no participants.
 */
data class GroupSummary(
    @c_2("GroupSummaryId") var groupSummaryId: String = "",
    @c_2("GroupName") var groupName: String = "",
    @c_2("Url") var url: String = "",
    @c_2("Status") var status: GroupStatus = GroupStatus.OPEN,
    @c_2("Participants") var participants: List<Participant2> = emptyList()
)
