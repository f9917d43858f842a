// Stand-in for the chat SDK's public feed channel (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.channel

/** A channel of notifications sent to one user. */
open class FeedChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.FEED
}
