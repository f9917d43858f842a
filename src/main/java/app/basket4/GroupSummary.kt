/*
 * Gson-mapped summary of a group: its id, name, URL, status and participants, which the
 * GroupSummary extension functions scan to find roles.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class GroupSummary(
    @SerializedName("GroupSummaryId") var groupSummaryId: String = "",
    @SerializedName("GroupName") var groupName: String = "",
    @SerializedName("Url") var url: String = "",
    @SerializedName("Status") var status: GroupStatus = GroupStatus.OPEN,
    @SerializedName("Participants") var participants: List<Participant2> = emptyList()
)
