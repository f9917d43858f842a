/*
 * Callback that delivers a list of group channels together with a possibly null error.
 */
package app.chat.handlers

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

public fun interface ChannelListHandler {
    public fun onChannelListReceived(channels: List<GroupChannel>, e: SendbirdException?)
}
