// Stand-in for the chat SDK's public group channel (the SDK is not served; the tree holds its internals).
package com.sendbird.android.channel

/** A channel of invited members (the customer-care chat is one). */
open class GroupChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.GROUP
}
