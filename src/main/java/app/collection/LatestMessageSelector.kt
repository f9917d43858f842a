package app.collection

import com.sendbird.android.channel.GroupChannel
import app.messageform.BaseMessage as k_2

/**
 * lastMessage may return null, so callers must handle a missing value.
 */
internal object LatestMessageSelector : Function1<GroupChannel, k_2?> {
    override fun invoke(groupChannel: GroupChannel): k_2? = groupChannel.lastMessage
}
