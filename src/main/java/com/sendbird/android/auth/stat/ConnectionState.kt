/*
 * Tracks one WebSocket connection attempt as a chain of immutable states: Connecting,
 * ConnectionStarted, WsOpened, then Connected, with ConnectionFailed and Disconnected leading back
 * to Connecting. Each transition builds the next state from the current one. It carries the host,
 * connection id, delay flag and trial count forward, and measures latencies against the attempt's
 * start time. Callers must move through the states in order, since each transition method exists
 * only on the state it leaves. When a state is entered, onStateChanged reports to a
 * WebSocketStatCollector: Connected adds a stat, while ConnectionFailed and Disconnected add one
 * and flush.
 */
package com.sendbird.android.auth.stat

import com.sendbird.android.auth.internal.utils.TimeProvider
import com.sendbird.android.exception.SendbirdException
import app.session3.DnsResolutionState
import logging.Logger
import java.util.UUID

internal sealed interface ConnectionState {
    /**
     * Uses the runtime subclass name, so logs read "WsOpened" rather than the interface name.
     */
    val stateName: String
        get() = this::class.java.simpleName

    /**
     * By default this only logs. Overrides call super first, so the log line comes before any stat
     * is added.
     */
    fun onStateChanged(webSocketStatCollector: WebSocketStatCollector) {
        Logger.log("$stateName onStateChanged()")
    }

    /**
     * data is null on a first attempt and set when retrying after ConnectionFailed or
     * Disconnected.
     */
    class Connecting(private val data: ConnectingStatData? = null) : ConnectionState {

        /**
         * Only the hostUrl and isDelayedConnection parameters are used, not the values in data,
         * and connectionStartedAt is reset for every attempt. A retry reuses data's connectionId
         * and trial count, so after one failure the next attempt carries the same id and trial 2.
         * A first attempt gets a new UUID and trial 1.
         */
        fun toConnectionStarted(hostUrl: String, isDelayedConnection: Boolean): ConnectionStarted {
            Logger.log("toConnectionStarted(hostUrl: $hostUrl, isDelayedConnection: $isDelayedConnection), data: $data")
            return ConnectionStarted(
                data = ConnectionStartedData(
                    hostUrl = hostUrl,
                    connectionId = data?.connectionId ?: UUID.randomUUID().toString(),
                    isDelayedConnection = isDelayedConnection,
                    connectionStartedAt = TimeProvider.currentTimeMillis(),
                    accumulatedTrial = data?.accumulatedTrial ?: 1
                )
            )
        }
    }

    data class ConnectionStarted(private val data: ConnectionStartedData) : ConnectionState {
        fun toWsOpened(dnsLookUpResult: DnsResolutionState?): WsOpened {
            // Latency runs from this attempt's start; for example, started at 1000 and opened at
            // 1250 gives 250.
            val webSocketOpenedLatency = TimeProvider.currentTimeMillis() - data.connectionStartedAt
            return WsOpened(
                data = WsOpenedStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    connectionStartedAt = data.connectionStartedAt,
                    accumulatedTrial = data.accumulatedTrial,
                    webSocketOpenedLatency = webSocketOpenedLatency,
                    dnsLookUpResult = dnsLookUpResult
                )
            )
        }

        /**
         * A failure before the socket opens stores the time elapsed until the failure as
         * webSocketOpenedLatency, and leaves the login latency null.
         */
        fun toConnectionFailed(e: SendbirdException): ConnectionFailed {
            val webSocketOpenedLatency = TimeProvider.currentTimeMillis() - data.connectionStartedAt
            return ConnectionFailed(
                data = ConnectionFailedStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    connectionStartedAt = data.connectionStartedAt,
                    accumulatedTrial = data.accumulatedTrial,
                    webSocketOpenedLatency = webSocketOpenedLatency,
                    logiReceivedLatency = null,
                    e = e
                )
            )
        }
    }

    data class WsOpened(private val data: WsOpenedStatData) : ConnectionState {
        fun toConnected(): Connected {
            // Measured from connection start, not from socket open, so it includes the open
            // latency. For example, start 1000, open 1250 and login at 1400 give 250 and 400.
            val logiReceivedLatency = TimeProvider.currentTimeMillis() - data.connectionStartedAt
            return Connected(
                data = ConnectedStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    connectionStartedAt = data.connectionStartedAt,
                    accumulatedTrial = data.accumulatedTrial,
                    webSocketOpenedLatency = data.webSocketOpenedLatency,
                    logiReceivedLatency = logiReceivedLatency,
                    dnsLookUpResult = data.dnsLookUpResult
                )
            )
        }

        /**
         * A failure after opening keeps the recorded open latency and records the time elapsed
         * from start until the failure as the login latency.
         */
        fun toConnectionFailed(e: SendbirdException): ConnectionFailed {
            val logiReceivedLatency = TimeProvider.currentTimeMillis() - data.connectionStartedAt
            return ConnectionFailed(
                data = ConnectionFailedStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    connectionStartedAt = data.connectionStartedAt,
                    accumulatedTrial = data.accumulatedTrial,
                    webSocketOpenedLatency = data.webSocketOpenedLatency,
                    logiReceivedLatency = logiReceivedLatency,
                    e = e
                )
            )
        }
    }

    data class Connected(private val data: ConnectedStatData) : ConnectionState {
        private fun createStat(): ConnectionStat? {
            // No stat is made when the start time or open latency is not positive. For example, a
            // socket that opens in the same millisecond it started has latency 0 and is not
            // reported.
            if (data.connectionStartedAt <= 0L || data.webSocketOpenedLatency <= 0L) return null
            // A connection that only succeeded through the fallback DNS is reported with a dedicated code.
            return ConnectedStat(
                connectionId = data.connectionId,
                hostUrl = data.hostUrl,
                isSuccess = true,
                wsOpenLatency = data.webSocketOpenedLatency,
                accumulatedTrial = data.accumulatedTrial,
                logiReceivedLatency = data.logiReceivedLatency,
                errorCode = if (data.dnsLookUpResult == DnsResolutionState.SUCCEEDED_WITH_FALLBACK_DNS) 800210 else null,
                errorMessage = if (data.dnsLookUpResult == DnsResolutionState.SUCCEEDED_WITH_FALLBACK_DNS) "WebSocket connection succeeded with fallback DNS" else null,
                isDelayedConnection = data.isDelayedConnection
            )
        }

        override fun onStateChanged(webSocketStatCollector: WebSocketStatCollector) {
            super.onStateChanged(webSocketStatCollector)
            // A null stat adds nothing, and there is no flush here, so the stat waits in the
            // collector.
            createStat()?.let { stat -> webSocketStatCollector.addStat(stat) }
        }

        /**
         * Only the identifiers and delay flag are carried over; all timing data is dropped.
         */
        fun toDisconnected(errorCode: Int, reason: String): Disconnected {
            return Disconnected(
                data = DisconnectedStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    errorCode = errorCode,
                    reason = reason
                )
            )
        }
    }

    data class ConnectionFailed(private val data: ConnectionFailedStatData) : ConnectionState {
        private fun createStat(): ConnectionStat? {
            // Same guard as Connected, so failures with a non-positive start time or open latency
            // are not reported.
            if (data.connectionStartedAt <= 0L || data.webSocketOpenedLatency <= 0L) return null
            // Reuses ConnectedStat with isSuccess false and takes the code and message from the
            // exception.
            return ConnectedStat(
                connectionId = data.connectionId,
                hostUrl = data.hostUrl,
                isSuccess = false,
                wsOpenLatency = data.webSocketOpenedLatency,
                accumulatedTrial = data.accumulatedTrial,
                logiReceivedLatency = data.logiReceivedLatency,
                errorCode = data.e.code,
                errorMessage = data.e.message,
                isDelayedConnection = data.isDelayedConnection
            )
        }

        override fun onStateChanged(webSocketStatCollector: WebSocketStatCollector) {
            super.onStateChanged(webSocketStatCollector)
            createStat()?.let { stat -> webSocketStatCollector.addStat(stat) }
            // Flushes right after adding, so the failure stat is sent without waiting for a later
            // state.
            webSocketStatCollector.flush()
        }

        /**
         * Keeps the connectionId and adds one to the trial count, so every retry of one logical
         * connection is grouped under the same id.
         */
        fun toConnecting(): Connecting {
            return Connecting(
                data = ConnectingStatData(
                    hostUrl = data.hostUrl,
                    connectionId = data.connectionId,
                    isDelayedConnection = data.isDelayedConnection,
                    accumulatedTrial = data.accumulatedTrial + 1
                )
            )
        }
    }

    data class Disconnected(private val data: DisconnectedStatData) : ConnectionState {
        /**
         * Always returns a stat built only from the disconnect code and reason, so every
         * Disconnected state reports one.
         */
        private fun createStat(): ConnectionStat {
            return DnsLookupStat(
                errorCode = data.errorCode,
                reason = data.reason
            )
        }

        override fun onStateChanged(webSocketStatCollector: WebSocketStatCollector) {
            super.onStateChanged(webSocketStatCollector)
            webSocketStatCollector.addStat(createStat())
            webSocketStatCollector.flush()
        }

        /**
         * Starts a fresh logical connection with a new id, trial 1 and isDelayedConnection false,
         * whatever the previous values were.
         */
        fun toConnecting(): Connecting {
            return Connecting(
                data = ConnectingStatData(
                    hostUrl = data.hostUrl,
                    connectionId = UUID.randomUUID().toString(),
                    isDelayedConnection = false,
                    accumulatedTrial = 1
                )
            )
        }
    }
}
