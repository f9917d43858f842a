/*
 * Bundles the channel, list params, starting point and optional handler for creating a message
 * collection; startingPoint defaults to Long.MAX_VALUE and isActive starts true.
 */
package app.channel.query2

import app.chat.handlers.GroupChannelEventHandler2
import com.sendbird.android.channel.GroupChannel

data class MessageCollectionCreateParams @JvmOverloads constructor(
    val channel: GroupChannel,
    var messageListParams: MessageListParams,
    var startingPoint: Long = Long.MAX_VALUE,
    var messageCollectionHandler: GroupChannelEventHandler2? = null
) {
    var isActive = true
}
