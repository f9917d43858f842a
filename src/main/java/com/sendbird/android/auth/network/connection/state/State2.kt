package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import command.BusyCommand
import command.ConnectionCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.session3.DnsResolutionState
import app.log.Logger2
import user.User2

/**
 * A connection state. Every event defaults to a debug log and nothing more, so an event a state
 * does not override is ignored apart from that log line.
 */
internal interface State2 {

    /**
     * Taken from the runtime class, so each log line carries the concrete state's class name.
     */
    val stateName: String get() = this.javaClass.simpleName

    fun onCreate2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onCreate()")
    }

    fun onDestroy2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onDestroy()")
    }

    fun onStateDispatched2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onStateDispatched()")
    }

    fun onStateTimedOut2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onStateTimedOut()")
    }

    fun connect3(context: ConnectionContext, handler: (User2?, SendbirdException?) -> Unit) {
        Logger2.debug("[$stateName] connect()")
    }

    fun reconnect2(context: ConnectionContext, fromPublic: Boolean) {
        Logger2.debug("[$stateName] reconnect(fromPublic: $fromPublic)")
    }

    /**
     * The only member without a default body, so every state must implement its own disconnect
     * handling.
     */
    fun disconnect2(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit)

    fun onEnterForeground2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onEnterForeground()")
    }

    fun onEnterBackground2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onEnterBackground()")
    }

    fun onSessionRefreshed2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onSessionRefreshed()")
    }

    fun onNetworkDisconnected2(context: ConnectionContext) {
        Logger2.debug("[$stateName] onNetworkDisconnected()")
    }

    fun onNetworkConnected2(context: ConnectionContext, isActive: Boolean) {
        Logger2.debug("[$stateName] onNetworkConnected(isActive: $isActive)")
    }

    /**
     * dnsLookUpResult may be null; here it is only logged.
     */
    fun onWebSocketFailedUnexpectedly2(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        Logger2.debug("[$stateName] onWebSocketFailedUnexpectedly(dnsLookUpResult: $dnsLookUpResult, e: $e)")
    }

    fun onWebSocketOpened2(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?) {
        Logger2.debug("[$stateName] onWebSocketOpened()")
    }

    fun onWebSocketClosedUnexpectedly2(context: ConnectionContext, code: Int) {
        Logger2.debug("[$stateName] onWebSocketClosedUnexpectedly(code: $code)")
    }

    fun onSessionError2(context: ConnectionContext, e: SendbirdException) {
        Logger2.debug("[$stateName] onSessionError(e: $e)")
    }

    fun onLogiReceived2(context: ConnectionContext, command: ConnectionCommand) {
        Logger2.debug("[$stateName] onLogiReceived(): $command")
    }

    fun onBusyReceived2(context: ConnectionContext, command: BusyCommand) {
        Logger2.debug("[$stateName] onBusyReceived(): $command")
    }
}
