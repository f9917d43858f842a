package app.chat.handlers

import app.collection.GroupChannelContext
import com.sendbird.android.channel.GroupChannel as p0_2

/**
 * Deletions pass only channel URLs, not channel objects, and every argument is nullable.
 */
interface ChannelListChangeHandler {
    fun onChannelsCreated(context: GroupChannelContext?, channels: List<p0_2?>?)
    fun onChannelsUpdated(context: GroupChannelContext?, channels: List<p0_2?>?)
    fun onChannelsDeleted(context: GroupChannelContext?, deletedChannelUrls: List<String?>?)
}
