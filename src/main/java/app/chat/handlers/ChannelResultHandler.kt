/*
 * Delivers an OpenChannel result or a SendbirdException; either may be null.
 */
package app.chat.handlers

import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException

interface ChannelResultHandler {
    fun onResult(channel: OpenChannel?, exception: SendbirdException?)
}
