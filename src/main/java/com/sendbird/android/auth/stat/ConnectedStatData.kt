/*
 * Holds the timing, retry count and DNS outcome of a WebSocket connection that reached the
 * connected state.
 */
package com.sendbird.android.auth.stat

import app.session3.DnsResolutionState

internal data class ConnectedStatData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val connectionStartedAt: Long,
    val accumulatedTrial: Int,
    val webSocketOpenedLatency: Long,
    val logiReceivedLatency: Long,
    val dnsLookUpResult: DnsResolutionState?
)
