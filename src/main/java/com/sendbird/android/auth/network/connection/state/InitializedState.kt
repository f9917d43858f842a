/*
 * Starting state before any connection: connect opens a first attempt in which reconnect triggers
 * are not remembered, and disconnect has nothing to tear down, so it only runs the handler on the
 * event thread.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import app.log.Logger2 as Logger
import com.sendbird.android.user.User

internal object InitializedState : State {

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        context.changeState(ConnectingState(handler, false))
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger.info("[$stateName] disconnect(handler: $handler)")
        context.runOnEventThread { handler() }
    }

    override fun toString(): String {
        return "InitializedState"
    }
}
