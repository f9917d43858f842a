/*
 * Sync request that carries message chunks already fetched for a channel.
 */
package app.sync

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.internal.message.MessageChunk

internal class FetchedChunksRequest(
    channel: BaseChannel,
    trigger: RequestTrigger,
    val fetchedChunks: List<MessageChunk>
) : SyncRequest(channel, trigger)
