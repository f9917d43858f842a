/*
 * Function object that calls the given adapter's onUserJoined once per member, in list order, with
 * the stored channel. An empty list makes no calls, and a channel that is not a GroupChannel
 * throws ClassCastException.
 */
package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Member
import app.chat.handlers.GroupChannelListenerAdapter
import kotlin.jvm.internal.Lambda

private class BroadcastMembersLambda(private val members: List<Member>, private val channel: BaseChannel) :
    Lambda<Unit>(1), (GroupChannelListenerAdapter) -> Unit {
    override fun invoke(handler: GroupChannelListenerAdapter) {
        members.forEach { member -> handler.onUserJoined(channel as GroupChannel, member) }
    }
}
