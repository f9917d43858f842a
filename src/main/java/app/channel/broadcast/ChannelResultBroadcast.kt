/*
 * Passes the stored channel and the command's recipients to a handler's onReactionUpdated;
 * recipients are read from the command at invoke time, not at construction.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import app.command.MentionRecipientsCommand

internal class ChannelResultBroadcast(
    private val channel: BaseChannel,
    private val event: MentionRecipientsCommand
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onReactionUpdated(channel, event.recipients)
    }
}
