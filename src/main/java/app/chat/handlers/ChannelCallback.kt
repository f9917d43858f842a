package app.chat.handlers

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * Either the p0_2 channel or the exception may be null, so check both.
 */
interface ChannelCallback {
    fun onResult(channel: GroupChannel?, exception: SendbirdException?)
}
