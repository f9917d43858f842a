/*
 * Common base holding the channel and what triggered the request.
 */
package app.sync

import com.sendbird.android.channel.BaseChannel

internal sealed class SyncRequest(
    val channel: BaseChannel,
    val trigger: RequestTrigger
)
