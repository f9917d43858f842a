package app.chat.handlers

import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.exception.SendbirdException

/**
 * Either the w_2 channel or the exception may be null, so check both.
 */
interface GroupChannelResultHandler {
    fun onResult(channel: FeedChannel?, exception: SendbirdException?)
}
