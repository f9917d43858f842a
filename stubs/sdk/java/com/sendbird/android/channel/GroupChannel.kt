// Stand-in for the chat SDK's public group channel (the SDK is not served; the tree holds its internals).
package com.sendbird.android.channel

import com.sendbird.android.user.Member

/**
 * A channel of invited members (the customer-care chat is one).
 */
open class GroupChannel(url: String, name: String = "") : BaseChannel(url, name) {
    override val channelType: ChannelType get() = ChannelType.GROUP

    /** The channel's members, in the order they joined. */
    val members: MutableList<Member> = mutableListOf()

    val memberCount: Int get() = members.size
}
