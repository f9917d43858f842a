package app.channel.query2

import com.sendbird.android.channel.ChannelType

/**
 * Channel type and URL have no defaults, and limit defaults to 20, as for the muted user list.
 */
public data class BannedUserListQueryParams @JvmOverloads constructor(
    public var channelType: ChannelType,
    public var channelUrl: String,
    public var limit: Int = 20,
)
