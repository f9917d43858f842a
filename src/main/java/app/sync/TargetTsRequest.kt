/*
 * Sync request holding a previous and a next target timestamp.
 */
package app.sync

import com.sendbird.android.channel.BaseChannel

internal class TargetTsRequest(
    channel: BaseChannel,
    trigger: RequestTrigger,
    val prevTargetTs: Long,
    val nextTargetTs: Long
) : SyncRequest(channel, trigger)
