package app.command

import app.channel.broadcast.BroadcastTarget
import app.channel.broadcast.ChannelStatus
import app.commandbase.Command
import app.commandtype.MessageEventType
import session.SessionState

internal class ChannelSyncCommand(
    context: SessionState,
    payload: String
) : Command(MessageEventType.SYEV, payload) {
    /**
     * Built from the session state and this command's parsed json.
     */
    internal val channelContext = BroadcastTarget(context, json)
    /**
     * Every status other than CHANNEL_DELETED counts as an active channel.
     */
    override fun isChannelActive(): Boolean {
        return channelContext.status != ChannelStatus.CHANNEL_DELETED
    }
}
