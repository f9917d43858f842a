// Stand-in for the chat SDK's public message sender (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.user

import com.sendbird.android.channel.Role

/** The user who sent a message. */
open class Sender(userId: String) : User(userId) {
    class SenderAdapter : UserJsonAdapter<Sender>(::Sender)

    /** The sender's role in the message's channel. */
    var role: Role = Role.NONE
        private set

    companion object {
        /** The sender of a message the user sends now in a channel where they have the given role; null for no user. */
        fun of(user: User?, role: Role): Sender? = user?.let { u ->
            Sender(u.userId).also {
                it.updateFrom(u)
                it.role = role
            }
        }
    }
}
