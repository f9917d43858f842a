// Stand-in for the chat SDK's public channel member (the SDK is not served; the tree holds its internals).
package com.sendbird.android.user

/** A user as a member of a group channel. */
open class Member(userId: String) : User(userId) {
    class MemberAdapter : UserJsonAdapter<Member>(::Member)
}
