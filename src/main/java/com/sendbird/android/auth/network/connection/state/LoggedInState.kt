/*
 * Connection state entered after the login event. On creation it hands that login command to the
 * context and broadcasts the connection. Most later events record a stat code, then move to
 * InternalDisconnectedState. The next state depends on the event: ReconnectingState for reconnect
 * requests and socket failures, RetryDelayState for busy commands, and null for network loss,
 * backgrounding and session errors. Explicit disconnect moves to LogoutState instead.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdPongTimedOutException
import connection.BusyCommand
import connection.ConnectionCommand.LogiEventCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.session3.DnsResolutionState
import app.log.Logger2
import com.sendbird.android.user.User

internal class LoggedInState(val logiEventCommand: LogiEventCommand) : State {
    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.onCommandReceived(logiEventCommand)
        context.broadcastConnect()
    }

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        // The connection is already up, so connect answers with the current user and no error, on
        // the event thread.
        context.runOnEventThread { handler(context.currentUser, null) }
    }

    override fun reconnect(context: ConnectionContext, fromPublic: Boolean) {
        super.reconnect(context, fromPublic)
        // Only reconnects requested through the public API are recorded as explicit.
        if (fromPublic) {
            context.statCollector.record(0, "explicit_reconnect")
        }
        // Passes true here, while the socket-failure paths below pass false.
        context.changeState(InternalDisconnectedState(ReconnectingState(true)))
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        // Unlike the other overrides, this does not call super.
        Logger2.verbose("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        context.statCollector.record(0, "explicit_disconnect")
        // The state changes before the handler is queued, so the handler runs after LogoutState is
        // in place.
        context.changeState(LogoutState(logoutReason))
        context.runOnEventThread { handler() }
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
        context.statCollector.record(800120, "network_closed")
        context.changeState(InternalDisconnectedState(null))
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // Coming to the foreground keeps this state and only broadcasts the connection again.
        context.broadcastConnect()
    }

    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        context.statCollector.record(800200, "background")
        context.changeState(InternalDisconnectedState(null))
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext, code: Int) {
        super.onWebSocketClosedUnexpectedly(context, code)
        // The close code is recorded as the stat message.
        context.statCollector.record(800200, code.toString())
        context.changeState(InternalDisconnectedState(ReconnectingState(false)))
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, dnsLookUpResult, e)
        if (e is SendbirdPongTimedOutException) {
            context.statCollector.record(800120, "ping_pong_timedout")
        } else {
            // Prefers the cause's message, then the exception's own message, then a fixed text.
            val message = e.cause?.message ?: e.message ?: "socket_connection_failed"
            context.statCollector.record(800210, message)
        }
        context.changeState(InternalDisconnectedState(ReconnectingState(false)))
    }

    override fun onBusyReceived(context: ConnectionContext, command: BusyCommand) {
        super.onBusyReceived(context, command)
        // The server's busy code and message are recorded unchanged, and the command is passed on
        // to RetryDelayState.
        context.statCollector.record(command.code, command.message)
        context.changeState(InternalDisconnectedState(RetryDelayState(command)))
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        // A refreshed session keeps this state and only resets the stats. A session error clears
        // them and disconnects.
        context.statCollector.reset()
    }

    override fun onSessionError(context: ConnectionContext, e: SendbirdException) {
        super.onSessionError(context, e)
        context.statCollector.clear()
        context.changeState(InternalDisconnectedState(null))
    }

    override fun toString(): String {
        // Only the user id is shown, taken from the login command this state was created with.
        return "${this.stateName}(userId=${logiEventCommand.user.userId})"
    }
}
