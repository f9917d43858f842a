package app.channel

import app.channel.broadcast.ChannelManager
import app.session3.SendbirdConnection
import session.SessionState

// Holds the session context, request queue and channel manager
internal class ChannelDependencies(
    private val context: SessionState,
    private val requestQueue: SendbirdConnection,
    private val channelManager: ChannelManager,
)
