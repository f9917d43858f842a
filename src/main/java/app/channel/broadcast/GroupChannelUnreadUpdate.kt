package app.channel.broadcast

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.g1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class GroupChannelUnreadUpdate : Lambda<Boolean>, (GroupChannel) -> Boolean {
    constructor(
        hasServerConfirmed: Boolean,
        isCurrentReceiver: Ref.BooleanRef,
        command: g1,
        filterUnread: Boolean
    ) : super(1) {
        this.hasServerConfirmed = hasServerConfirmed
        this.isCurrentReceiver = isCurrentReceiver
        this.command = command
        this.filterUnread = filterUnread
    }

    private val hasServerConfirmed: Boolean
    private val isCurrentReceiver: Ref.BooleanRef
    private val command: g1
    private val filterUnread: Boolean
    override fun invoke(groupChannel: GroupChannel): Boolean {
        if (hasServerConfirmed) {
            isCurrentReceiver.element = groupChannel.w3(command.a().userId, command.b(), false)
            if (filterUnread) {
                val needChange = groupChannel.b2() > 0 || groupChannel.a2() > 0
                groupChannel.i3(0)
                groupChannel.h3(0)
                return needChange || isCurrentReceiver.element
            }
        } else {
            if (filterUnread) {
                return groupChannel.b2() == 0 || groupChannel.a2() == 0
            }
        }
        return false
    }

}
