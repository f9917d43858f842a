package app.collection

import com.sendbird.android.channel.GroupChannel as p0_2
import app.messageform.BaseMessage as k_2

internal object MessageSelectorAlt : Function1<p0_2, k_2?> {
    /**
     * lastMessage may return null, so callers must handle a missing value.
     */
    override fun invoke(groupChannel: p0_2): k_2? = groupChannel.lastMessage
}
