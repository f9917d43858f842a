// Stand-in for the chat SDK's public thread-info update event (the SDK is not served; the tree's internals
// name it here): the replies of a message changed.
package app.messageform

import com.sendbird.android.channel.ChannelType

class ChannelEvent(
    val channelUrl: String,
    val channelType: ChannelType,
    val targetMessageId: Long,
)
