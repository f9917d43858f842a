package app.collection

import com.sendbird.android.channel.GroupChannel
import app.messageform.BaseMessage as k_2

internal object MessageSelector : Function1<GroupChannel, k_2?> {
    /**
     * lastMessage may return null, so callers must handle a missing value.
     */
    override fun invoke(groupChannel: GroupChannel): k_2? = groupChannel.lastMessage
}
