package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdPongTimedOutException
import command.BusyCommand
import command.ReceivedCommand.LogiEventCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.session3.DnsResolutionState
import log.Logger2
import user.User

/**
 * This state stores the LOGI command on the context and starts the context when it is created.
 */
internal class LoggedInState(val logiEventCommand: LogiEventCommand) : State2 {
    override fun onCreate2(context: ConnectionContext) {
        super.onCreate2(context)
        context.logiEventCommand = logiEventCommand
        context.start()
    }

    override fun connect3(context: ConnectionContext, handler: (User, SendbirdException?) -> Unit) {
        super.connect3(context, handler)
        // The connection is already logged in, so connect reports the current user with no error.
        context.addCallback { handler(context.currentUser, null) }
    }

    override fun reconnect2(context: ConnectionContext, fromPublic: Boolean) {
        super.reconnect2(context, fromPublic)
        if (fromPublic) {
            // Only reconnects requested through the public path are recorded as explicit.
            context.connectionMetrics.record(0, "explicit_reconnect")
        }
        // Requested reconnects pass true to ReconnectingState. Unexpected socket closes and
        // failures pass false.
        context.state = InternalDisconnectedState(ReconnectingState(true))
    }

    override fun disconnect2(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger2.v("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        context.connectionMetrics.record(0, "explicit_disconnect")
        context.state = LogoutState(logoutReason)
        context.addCallback { handler() }
    }

    override fun onNetworkDisconnected2(context: ConnectionContext) {
        super.onNetworkDisconnected2(context)
        context.connectionMetrics.record(800120, "network_closed")
        // Network loss, backgrounding and session errors enter InternalDisconnectedState with no
        // follow-up state. Socket errors and busy commands supply one.
        context.state = InternalDisconnectedState(null)
    }

    override fun onEnterForeground2(context: ConnectionContext) {
        super.onEnterForeground2(context)
        context.start()
    }

    override fun onEnterBackground2(context: ConnectionContext) {
        super.onEnterBackground2(context)
        context.connectionMetrics.record(800200, "background")
        context.state = InternalDisconnectedState(null)
    }

    override fun onWebSocketClosedUnexpectedly2(context: ConnectionContext, code: Int) {
        super.onWebSocketClosedUnexpectedly2(context, code)
        context.connectionMetrics.record(800200, code.toString())
        context.state = InternalDisconnectedState(ReconnectingState(false))
    }

    override fun onWebSocketFailedUnexpectedly2(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        super.onWebSocketFailedUnexpectedly2(context, dnsLookUpResult, e)
        if (e is SendbirdPongTimedOutException) {
            context.connectionMetrics.record(800120, "ping_pong_timedout")
        } else {
            // The metric message prefers the cause's message, then the exception's own message,
            // then a fixed label.
            val message = e.cause?.message ?: e.message ?: "socket_connection_failed"
            context.connectionMetrics.record(800210, message)
        }
        context.state = InternalDisconnectedState(ReconnectingState(false))
    }

    override fun onBusyReceived2(context: ConnectionContext, command: BusyCommand) {
        super.onBusyReceived2(context, command)
        context.connectionMetrics.record(command.code, command.message)
        // The busy command is passed on to RetryDelayState after it has been recorded.
        context.state = InternalDisconnectedState(RetryDelayState(command))
    }

    override fun onSessionRefreshed2(context: ConnectionContext) {
        super.onSessionRefreshed2(context)
        // A refresh keeps this state and resets the metrics. A session error clears them instead
        // and leaves the state.
        context.connectionMetrics.reset()
    }

    override fun onSessionError2(context: ConnectionContext, e: SendbirdException) {
        super.onSessionError2(context, e)
        context.connectionMetrics.clear()
        context.state = InternalDisconnectedState(null)
    }

    override fun toString(): String {
        return "${this.stateName}(userId=${logiEventCommand.user.userId})"
    }
}
