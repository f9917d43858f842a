/*
 * Keeps a session state and a channel manager as private, constructor-held values.
 */
package app.usercache

import app.channel.broadcast.ChannelManager
import session.SessionState

internal class CacheContextHolder(
    private val context: SessionState,
    private val channelManager: ChannelManager,
)
