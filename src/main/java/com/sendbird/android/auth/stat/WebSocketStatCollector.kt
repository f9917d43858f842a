package com.sendbird.android.auth.stat

import app.session3.DnsResolutionState
import com.sendbird.android.exception.SendbirdException
import connection.ConnectionCommand

/**
 * The stats of the connection's attempts: the connection states call it as the socket starts,
 * opens, logs in, fails or ends, which moves its ConnectionState on; the stats those states make
 * wait here until a flush hands them to the StatManager.
 */
internal class WebSocketStatCollector(private val statManager: StatManager) {
    private var state: ConnectionState = ConnectionState.Connecting()
    private val pending = mutableListOf<Stat>()

    @Synchronized
    fun addStat(stat: Stat) {
        pending += stat
    }

    @Synchronized
    fun flush() {
        pending.forEach { statManager.append(it) }
        pending.clear()
    }

    private fun moveTo(next: ConnectionState) {
        state = next
        next.onStateChanged(this)
    }

    // An attempt starts on hostUrl; a retry after a failure keeps the attempt's id.
    @Synchronized
    fun recordSessionKey(hostUrl: String, isDelayedConnection: Boolean) {
        val connecting = when (val current = state) {
            is ConnectionState.Connecting -> current
            is ConnectionState.ConnectionFailed -> current.toConnecting()
            is ConnectionState.Disconnected -> current.toConnecting()
            else -> ConnectionState.Connecting()
        }
        moveTo(connecting.toConnectionStarted(hostUrl, isDelayedConnection))
    }

    @Synchronized
    fun recordDnsResult(dnsLookUpResult: DnsResolutionState?) {
        (state as? ConnectionState.ConnectionStarted)?.let { moveTo(it.toWsOpened(dnsLookUpResult)) }
    }

    @Synchronized
    fun recordCommand(command: ConnectionCommand) {
        when (command) {
            is ConnectionCommand.LogiEventCommand -> (state as? ConnectionState.WsOpened)?.let { moveTo(it.toConnected()) }
            is ConnectionCommand.ConnectFailedCommand -> recordError(command.exception)
        }
    }

    @Synchronized
    fun recordError(e: SendbirdException) {
        when (val current = state) {
            is ConnectionState.ConnectionStarted -> moveTo(current.toConnectionFailed(e))
            is ConnectionState.WsOpened -> moveTo(current.toConnectionFailed(e))
            else -> {}
        }
    }

    // A logged-in connection ended with code and reason.
    @Synchronized
    fun record(code: Int, reason: String) {
        (state as? ConnectionState.Connected)?.let { moveTo(it.toDisconnected(code, reason)) }
    }

    // The app went to the background: the next connect is a new attempt.
    @Synchronized
    fun recordBackground() {
        state = ConnectionState.Connecting()
    }

    // The session was refreshed: the next connect is a new attempt.
    @Synchronized
    fun reset() {
        state = ConnectionState.Connecting()
    }

    // The session failed: a new attempt, and the stats not yet sent are dropped.
    @Synchronized
    fun clear() {
        reset()
        pending.clear()
    }
}
