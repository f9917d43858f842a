/*
 * Delivers a non-null list of OpenChannel values with a nullable SendbirdException.
 */
package app.chat.handlers

import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException

interface GroupChannelListHandler {
    fun onResult(channels: List<OpenChannel>, exception: SendbirdException?)
}
