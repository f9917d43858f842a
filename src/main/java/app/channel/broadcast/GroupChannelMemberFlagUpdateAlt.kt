/*
 * Looks up the user's member in the given group channel; if found, calls x and E on it and adds
 * the stored channel, not the argument, to the shared set.
 */
package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.User

internal class GroupChannelMemberFlagUpdateAlt(
    private val user: User,
    private val flag: Boolean,
    private val set: MutableSet<BaseChannel>,
    private val channel: BaseChannel
) : Function1<GroupChannel, Boolean?> {

    override fun invoke(p1: GroupChannel): Boolean? {
        // Null when no member has the user's id; otherwise the result of set.add, which is false
        // if the channel was already present.
        return p1.getMember(user.userId)?.let { member ->
            member.x(user)
            member.E(flag)
            set.add(channel)
        }
    }
}
