// Stand-in for the chat SDK's public open-channel participant (the SDK is not served; the tree holds its internals).
package com.sendbird.android.user

/** A user present in an open channel. */
open class Participant(userId: String) : User(userId) {
    class ParticipantAdapter : UserJsonAdapter<Participant>(::Participant)
}
