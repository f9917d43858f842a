package app.collection

import com.sendbird.android.channel.GroupChannel
import app.messageform.BaseMessage

internal object MessageSelector : Function1<GroupChannel, BaseMessage?> {
    /**
     * lastMessage may return null, so callers must handle a missing value.
     */
    override fun invoke(groupChannel: GroupChannel): BaseMessage? = groupChannel.lastMessage
}
