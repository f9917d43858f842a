// Stand-in for the chat SDK's public user (the SDK is not served; the tree holds its internals, which hand
// users around under this name): the members its compiled callers use.
package com.sendbird.android.user

/** A chat user, known by the id; two users with one id are the same user. */
open class User(val userId: String) {
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User($userId)"
}
