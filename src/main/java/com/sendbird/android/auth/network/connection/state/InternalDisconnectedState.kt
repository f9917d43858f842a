/*
 * Disconnected state that either passes straight on to a bypass state or waits for a trigger to
 * reconnect. onCreate tears the socket down. When the state is dispatched with a bypass, it hands
 * over at once, so other states use it to disconnect before retrying. Without a bypass, a network
 * return or a move to the foreground leads to ReconnectingState. If delayedData holds an unexpired
 * delay, these events lead back to RetryDelayState instead.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.exception.SendbirdException
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import delay.DelayedConnectionData
import app.log.Logger2 as Logger
import com.sendbird.android.user.User

internal class InternalDisconnectedState(
    private val bypass: State?,
    private val delayedData: DelayedConnectionData? = null,
) : State {

    /**
     * The new RetryDelayState builds its own delay data stamped with the current time, so the full
     * delay from the command starts over.
     */
    private fun connectWithDelayedData(
        context: ConnectionContext,
        data: DelayedConnectionData
    ) {
        context.changeState(RetryDelayState(data.command))
    }

    override fun onStateDispatched(context: ConnectionContext) {
        super.onStateDispatched(context)
        if (bypass != null) {
            Logger.verbose("Bypassing InternalDisconnectedState to $bypass")
            context.changeState(bypass)
        }
    }

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        context.changeState(ConnectingState(handler, true))
    }

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.tryDisconnect()
    }

    override fun onNetworkConnected(context: ConnectionContext, active: Boolean) {
        super.onNetworkConnected(context, active)
        // Nothing happens unless the event is active and the network is available;
        // ReconnectingState's second argument records whether delayedData existed.
        if (active && context.isNetworkAvailable()) {
            Logger.verbose("delayedData: $delayedData, expired: ${delayedData?.isExpired}")
            if (delayedData == null || delayedData.isExpired) {
                context.changeState(ReconnectingState(false, delayedData != null))
            } else {
                connectWithDelayedData(context, delayedData)
            }
        }
    }

    override fun reconnect(context: ConnectionContext, publicCall: Boolean) {
        super.reconnect(context, publicCall)
        context.changeState(ReconnectingState(true))
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        Logger.verbose("delayedData: $delayedData, expired: ${delayedData?.isExpired}")
        // Unlike onNetworkConnected, this path makes no network check, and ReconnectingState gets
        // true as its first argument.
        if (delayedData == null || delayedData?.isExpired == true) {
            context.changeState(ReconnectingState(true, delayedData != null))
        } else {
            connectWithDelayedData(context, delayedData)
        }
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        context.statCollector.reset()
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger.info("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(LogoutState(logoutReason))
        context.runOnEventThread { handler() }
    }

    override fun toString(): String {
        return "InternalDisconnectedState(bypass=$bypass)"
    }
}
