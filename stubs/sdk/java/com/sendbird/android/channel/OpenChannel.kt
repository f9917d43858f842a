// Stand-in for the chat SDK's public open channel (the SDK is not served; the tree holds its internals).
package com.sendbird.android.channel

/** A channel anyone may enter. */
open class OpenChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.OPEN
}
