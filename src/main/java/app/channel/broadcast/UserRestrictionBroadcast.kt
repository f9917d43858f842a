/*
 * Calls onUserBanned on a channel handler with the stored channel and the user cast to
 * RestrictedUser; a user of any other type throws ClassCastException on invoke.
 */
package app.channel.broadcast

import app.chat.handlers.ChannelHandlerBase
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User

internal class UserRestrictionBroadcast(
    private val channel: BaseChannel,
    private val user: User
) : Function1<ChannelHandlerBase, Unit> {

    override fun invoke(p1: ChannelHandlerBase) {
        p1.onUserBanned(channel, user as RestrictedUser)
    }
}
