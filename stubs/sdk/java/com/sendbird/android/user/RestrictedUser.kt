// Stand-in for the chat SDK's public muted or banned user (the SDK is not served; the tree holds its internals).
package com.sendbird.android.user

/** A user muted or banned in a channel. */
open class RestrictedUser(userId: String) : User(userId) {
    class RestrictedUserAdapter : UserJsonAdapter<RestrictedUser>(::RestrictedUser)
}
