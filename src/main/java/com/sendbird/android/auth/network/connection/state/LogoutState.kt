/*
 * Handles the logout state: creating it drops the current connection, and dispatching it
 * broadcasts the disconnect and moves straight to InitializedState.
 */
package com.sendbird.android.auth.network.connection.state

import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.log.Logger2

internal data class LogoutState(
    val reason: LogoutReason
) : State {

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.disconnectCurrent()
    }

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
        context.broadcastDisconnect()
        context.changeState(InitializedState)
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: () -> Unit
    ) {
        Logger2.debug("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        // A repeat disconnect has nothing more to tear down, so it only runs the caller's handler
        // on the event thread.
        context.runOnEventThread { handler.invoke() }
    }
}
