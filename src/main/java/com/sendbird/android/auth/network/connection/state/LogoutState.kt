package com.sendbird.android.auth.network.connection.state

import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.log.Logger2

internal data class LogoutState(
    val reason: LogoutReason
) : State2 {

    /**
     * The socket is closed as soon as this state is created.
     */
    override fun onCreate2(context: ConnectionContext) {
        super.onCreate2(context)
        context.closeSocket()
    }

    /**
     * Short-lived: once dispatched it resets the connection and moves on to InitializedState.
     */
    override fun onStateDispatched2(context: ConnectionContext) {
        super.onStateDispatched2(context)
        context.resetConnection()
        context.setState(InitializedState)
    }

    override fun disconnect2(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: () -> Unit
    ) {
        Logger2.debug("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        // The handler is not run here; it is registered with the context.
        context.registerDisconnectHandler { handler.invoke() }
    }
}
