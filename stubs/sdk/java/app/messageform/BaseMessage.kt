// Stand-in for the chat SDK's public message base (the SDK is not served; the tree holds its message
// kinds and internals under app.messageform, which name it there): the values its callers read.
package app.messageform

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.user.Sender

/**
 * A message in a channel: its id (0 until the channel has taken it), the channel it belongs to, its
 * sender, text, times and sending status.
 */
abstract class BaseMessage(
    val channelUrl: String,
    val channelType: ChannelType,
    val sender: Sender?,
    val message: String,
    val createdAt: Long,
) {
    var messageId: Long = 0L
    var updatedAt: Long = createdAt
    var sendingStatus: SendingStatus = SendingStatus.PENDING
}
