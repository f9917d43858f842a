// Stand-ins for the Zendesk conversation kit's REST models that the tree's mappers name and no file
// declares (the SDK is not served): the read fields only.
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantDto(
    val id: String,
    val userId: String,
    val unreadCount: Int?,
    val lastRead: Double?,
)

@Serializable
data class UserMergeDto(val mergedUsers: MergedUsersDto, val reason: String)

@Serializable
data class MergedUsersDto(val survivingAppUserId: String, val userId: String)
