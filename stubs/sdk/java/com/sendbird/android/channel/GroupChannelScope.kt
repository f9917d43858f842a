// Stand-in for the chat SDK's channel helper that its internals call (the SDK is not served): runs a
// block on a channel that is a group channel.
package com.sendbird.android.channel

/** The block's result for a group channel; null for any other kind. */
internal inline fun <T> withGroupChannel(channel: BaseChannel, block: (GroupChannel) -> T): T? =
    (channel as? GroupChannel)?.let(block)
