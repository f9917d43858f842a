package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.log.Logger2 as Logger
import com.sendbird.android.user.User

/**
 * Entered after an external disconnect. onCreate connects at once; reconnect moves on only when
 * publicCall is true.
 */
internal class ReconnectPendingState(private val delayed: Boolean = false) : State {

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        context.changeState(ConnectingState(handler, true))
    }

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.tryDisconnect()
    }

    override fun reconnect(context: ConnectionContext, publicCall: Boolean) {
        super.reconnect(context, publicCall)
        if (publicCall) {
            // delayed is passed through so the reconnect keeps the retry-delay flag.
            context.changeState(ReconnectingState(true, delayed))
        }
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger.info("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(LogoutState(logoutReason))
        context.runOnEventThread { handler() }
    }
}
