/*
 * Sync request holding a starting timestamp and a loop count for each direction, each defaulting
 * to 1.
 */
package app.sync

import com.sendbird.android.channel.BaseChannel

internal class LoopCountRequest(
    channel: BaseChannel,
    trigger: RequestTrigger,
    val startingTs: Long,
    val prevLoopCount: Int = 1,
    val nextLoopCount: Int = 1
) : SyncRequest(channel, trigger)
