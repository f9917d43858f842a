package app.chat.handlers

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * Either the GroupChannel or the exception may be null, so check both.
 */
interface ChannelCallback {
    fun onResult(channel: GroupChannel?, exception: SendbirdException?)
}
