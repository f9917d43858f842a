package app.cache.db

import com.sendbird.android.channel.BaseChannel as q_2

/**
 * Channel change listener.
 */
internal interface ChannelChangeListener {

    /**
     * Called when a channel is updated.
     */
    fun onChannelUpdated(channel: q_2)

    /**
     * Called when a channel is deleted.
     */
    fun onChannelDeleted(channel: q_2)

    /**
     * Called when a channel's message collection was opened (its last-accessed time changed).
     */
    fun onLastAccessedAtUpdated(channel: q_2) {}

}
