/*
 * Serializable record of a user merge: the surviving app user id is public, while the user id and
 * reason stay private. Equality, hashing and the text form cover all three fields.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name below replaces the Kotlin class name as this type's serial name.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.model.UserMerge")
class UserMerge(
    val survivingAppUserId: String,
    private val userId: String,
    private val reason: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMerge) return false
        if (survivingAppUserId != other.survivingAppUserId) return false
        if (userId != other.userId) return false
        if (reason != other.reason) return false
        return true
    }

    override fun hashCode(): Int {
        return survivingAppUserId.hashCode() * 31 * 31 + userId.hashCode() * 31 + reason.hashCode()
    }

    override fun toString(): String {
        return "UserMerge(survivingAppUserId=$survivingAppUserId, userId=$userId, reason=$reason)"
    }
}
