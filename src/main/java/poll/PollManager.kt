package poll

import app.channel.broadcast.ChannelManager
import app.session3.SendbirdConnection
import session.SessionState

/**
 * The session's poll requests, made over the channel manager's connection (ChannelManager builds one a session).
 */
internal class PollManager(
    private val context: SessionState,
    private val requestQueue: SendbirdConnection,
    private val channelManager: ChannelManager,
)
