// Stand-in for the chat SDK's public filters of the group channel change logs (the SDK is not served;
// the project's change-log request reads them): the members it reads, with ChannelListQuery's
// defaults.
package app.channel.query2

import com.sendbird.android.channel.ChannelFilterLevel
import com.sendbird.android.channel.MembershipFilterLevel

class GroupChannelChangeLogsParams {
    var customTypes: List<String>? = null
    var isIncludeEmpty: Boolean = false
    var isIncludeFrozen: Boolean = true
    var isIncludeChatNotification: Boolean = false
    var aiAgentChannelFilter: ChannelFilterLevel = ChannelFilterLevel.EXCLUDE
    var deskChannelFilter: MembershipFilterLevel = MembershipFilterLevel.EXCLUDE

    /** Builds params from a channel list query (GroupChannelListQuery's `from`). */
    companion object factory
}
