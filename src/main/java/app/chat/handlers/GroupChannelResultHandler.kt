package app.chat.handlers

import com.sendbird.android.channel.FeedChannel as w_2
import com.sendbird.android.exception.SendbirdException

/**
 * Either the w_2 channel or the exception may be null, so check both.
 */
interface GroupChannelResultHandler {
    fun onResult(channel: w_2?, exception: SendbirdException?)
}
