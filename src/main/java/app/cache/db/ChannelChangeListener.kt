package app.cache.db

import com.sendbird.android.channel.BaseChannel

/**
 * Channel change listener.
 */
internal interface ChannelChangeListener {

    /**
     * Called when a channel is updated.
     */
    fun onChannelUpdated(channel: BaseChannel)

    /**
     * Called when a channel is deleted.
     */
    fun onChannelDeleted(channel: BaseChannel)

    /**
     * Called when a channel's message collection was opened (its last-accessed time changed).
     */
    fun onLastAccessedAtUpdated(channel: BaseChannel) {}

}
