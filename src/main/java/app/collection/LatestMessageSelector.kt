package app.collection

import com.sendbird.android.channel.GroupChannel
import app.messageform.BaseMessage

/**
 * lastMessage may return null, so callers must handle a missing value.
 */
internal object LatestMessageSelector : Function1<GroupChannel, BaseMessage?> {
    override fun invoke(groupChannel: GroupChannel): BaseMessage? = groupChannel.lastMessage
}
