package com.sendbird.android.auth.stat

import app.session3.DnsResolutionState

/**
 * What the stats of one connection attempt carry from state to state (see ConnectionState); the
 * latencies are measured from connectionStartedAt.
 */
internal data class ConnectingStatData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val accumulatedTrial: Int,
)

internal data class ConnectionStartedData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val connectionStartedAt: Long,
    val accumulatedTrial: Int,
)

internal data class WsOpenedStatData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val connectionStartedAt: Long,
    val accumulatedTrial: Int,
    val webSocketOpenedLatency: Long,
    val dnsLookUpResult: DnsResolutionState?,
)

internal data class DisconnectedStatData(
    val hostUrl: String,
    val connectionId: String,
    val isDelayedConnection: Boolean,
    val errorCode: Int,
    val reason: String,
)
