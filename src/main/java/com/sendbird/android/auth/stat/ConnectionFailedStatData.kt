/*
 * Holds the timing, retry count and exception of a WebSocket connection attempt that failed.
 */
package com.sendbird.android.auth.stat

import com.sendbird.android.exception.SendbirdException

internal data class ConnectionFailedStatData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val connectionStartedAt: Long,
    val accumulatedTrial: Int,
    val webSocketOpenedLatency: Long,
    val logiReceivedLatency: Long?,
    val e: SendbirdException
)
