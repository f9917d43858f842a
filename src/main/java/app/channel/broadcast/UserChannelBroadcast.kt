/*
 * Calls onUserMuted on a channel handler with the stored channel and user, both passed uncast
 * because the handler takes the base types.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.User

internal class UserChannelBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onUserMuted(channel, user)
    }
}
