/*
 * Reports group channel list changes: created and updated pass channels, deleted passes only URLs,
 * and any argument may be null.
 */
package app.chat.handlers

import app.collection.GroupChannelContext
import com.sendbird.android.channel.GroupChannel

interface ChannelListChangeHandler {
    fun onChannelsCreated(context: GroupChannelContext?, channels: List<GroupChannel?>?)
    fun onChannelsUpdated(context: GroupChannelContext?, channels: List<GroupChannel?>?)
    fun onChannelsDeleted(context: GroupChannelContext?, deletedChannelUrls: List<String?>?)
}
