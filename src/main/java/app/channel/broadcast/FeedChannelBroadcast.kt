/*
 * Calls onChannelEntered on a group-channel handler with the stored channel cast to FeedChannel;
 * any other channel type throws ClassCastException at invoke time.
 */
package app.channel.broadcast

import app.chat.handlers.GroupChannelHandlerAdapter
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel

internal class FeedChannelBroadcast(private val channel: BaseChannel) : Function1<GroupChannelHandlerAdapter, Unit> {

    override fun invoke(p1: GroupChannelHandlerAdapter) {
        p1.onChannelEntered(channel as FeedChannel)
    }
}
