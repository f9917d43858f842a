// Stand-in for the chat SDK's public user (the SDK is not served; the tree holds its internals, which hand
// users around under this name): the user's id, nickname and profile picture.
package com.sendbird.android.user

open class User(
    val userId: String,
    var nickname: String = "",
    var profileUrl: String = "",
) {
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User($userId, $nickname)"
}
