// Stand-in for the chat SDK's public message sender (the SDK is not served; the tree holds its internals).
package com.sendbird.android.user

/** The user who sent a message. */
open class Sender(userId: String) : User(userId) {
    class SenderAdapter : UserJsonAdapter<Sender>(::Sender)
}
