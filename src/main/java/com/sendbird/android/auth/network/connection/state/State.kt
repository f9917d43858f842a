/*
 * Defines what every connection state implements: lifecycle hooks, user requests, and app, network
 * and WebSocket events, each taking the ConnectionContext. Each method except disconnect has a
 * default that only logs a debug line tagged with stateName, so a state overrides just what it
 * reacts to. The overrides shown call super first to keep that line, and disconnect overrides log
 * the same way themselves.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import connection.BusyCommand
import connection.ConnectionCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.session3.DnsResolutionState
import app.log.Logger2

/**
 * Being sealed, its direct implementations must sit in the same module and package.
 */
internal sealed interface State {

    /**
     * Taken from the runtime class, e.g. "ReconnectingState", and used in every log line and
     * toString.
     */
    val stateName: String get() = this.javaClass.simpleName

    /**
     * ReconnectingState uses this hook to schedule its first attempt and start the state timer.
     */
    fun onCreate(context: ConnectionContext) {
        Logger2.debug("[$stateName] onCreate()")
    }

    /**
     * ReconnectingState uses this hook to cancel its pending timer and state timer.
     */
    fun onDestroy(context: ConnectionContext) {
        Logger2.debug("[$stateName] onDestroy()")
    }

    /**
     * LogoutState uses this hook, rather than onCreate, to broadcast the disconnect and change
     * state.
     */
    fun onStateDispatched(context: ConnectionContext) {
        Logger2.debug("[$stateName] onStateDispatched()")
    }

    /**
     * Reached when a timer started through context.startStateTimer expires.
     */
    fun onStateTimedOut(context: ConnectionContext) {
        Logger2.debug("[$stateName] onStateTimedOut()")
    }

    fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        Logger2.debug("[$stateName] connect()")
    }

    fun reconnect(context: ConnectionContext, fromPublic: Boolean) {
        Logger2.debug("[$stateName] reconnect(fromPublic: $fromPublic)")
    }

    /**
     * Has no default, so every state must decide how to handle disconnect; the states shown run
     * the handler on the event thread.
     */
    fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit)

    fun onEnterForeground(context: ConnectionContext) {
        Logger2.debug("[$stateName] onEnterForeground()")
    }

    fun onEnterBackground(context: ConnectionContext) {
        Logger2.debug("[$stateName] onEnterBackground()")
    }

    fun onSessionRefreshed(context: ConnectionContext) {
        Logger2.debug("[$stateName] onSessionRefreshed()")
    }

    fun onNetworkDisconnected(context: ConnectionContext) {
        Logger2.debug("[$stateName] onNetworkDisconnected()")
    }

    fun onNetworkConnected(context: ConnectionContext, isActive: Boolean) {
        Logger2.debug("[$stateName] onNetworkConnected(isActive: $isActive)")
    }

    fun onWebSocketFailedUnexpectedly(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        Logger2.debug("[$stateName] onWebSocketFailedUnexpectedly(dnsLookUpResult: $dnsLookUpResult, e: $e)")
    }

    fun onWebSocketOpened(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?) {
        Logger2.debug("[$stateName] onWebSocketOpened()")
    }

    fun onWebSocketClosedUnexpectedly(context: ConnectionContext, code: Int) {
        Logger2.debug("[$stateName] onWebSocketClosedUnexpectedly(code: $code)")
    }

    fun onSessionError(context: ConnectionContext, e: SendbirdException) {
        Logger2.debug("[$stateName] onSessionError(e: $e)")
    }

    /**
     * A single hook covers both LOGI success and failure commands, which states tell apart by
     * type.
     */
    fun onLogiReceived(context: ConnectionContext, command: ConnectionCommand) {
        Logger2.debug("[$stateName] onLogiReceived(): $command")
    }

    /**
     * A busy reply arrives as its own command type, which ReconnectingState turns into an
     * exception.
     */
    fun onBusyReceived(context: ConnectionContext, command: BusyCommand) {
        Logger2.debug("[$stateName] onBusyReceived(): $command")
    }
}
