/*
 * Wraps an SYEV payload as a ChannelEvent built with the session state; the channel counts as
 * active for every event category except CHANNEL_DELETED.
 */
package app.command

import app.channel.broadcast.ChannelEvent
import app.channel.broadcast.ChannelEventCategory
import app.commandbase.Command
import app.commandtype.MessageEventType
import session.SessionState

internal class ChannelSyncCommand(
    context: SessionState,
    payload: String
) : Command(MessageEventType.SYEV, payload) {
    internal val event = ChannelEvent(context, json)
    override fun isChannelActive(): Boolean {
        return event.category != ChannelEventCategory.CHANNEL_DELETED
    }
}
