/*
 * Holds off reconnecting for the delay that a busy command asks for. onCreate starts a countdown
 * whose expiry moves to ReconnectingState. A connect or reconnect before expiry restarts the
 * countdown with the remaining time instead of connecting. Moving to the background or losing the
 * network hands a copy of the delay data to InternalDisconnectedState, so the delay can be applied
 * again later.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.auth.internal.utils.CountdownTimer
import com.sendbird.android.auth.internal.utils.Seconds
import com.sendbird.android.auth.internal.utils.format
import com.sendbird.android.exception.SendbirdException
import connection.BusyCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import delay.DelayedConnectionData
import app.log.Logger2 as Logger
import com.sendbird.android.user.User

internal class RetryDelayState(command: BusyCommand) : State {
    /**
     * Stamped with this state's creation time, which remainingRetryAfter is measured against.
     */
    private val delayedData: DelayedConnectionData = DelayedConnectionData(System.currentTimeMillis(), command)
    private var delayTimer: CountdownTimer? = null

    /**
     * Cancels any running timer before replacing it, so a restart never leaves two countdowns that
     * would each move to ReconnectingState.
     */
    private fun setDelayTimer(value: CountdownTimer?) {
        delayTimer?.also { it.cancel() }
        delayTimer = value
    }

    private fun startTimer(context: ConnectionContext, retryAfter: Long) {
        Logger.verbose("startTimer: ${retryAfter.format()}. current timerExpired=${delayTimer?.isExpired}")
        setDelayTimer(CountdownTimer(retryAfter, { context.changeState(ReconnectingState(true, true)) }))
        // Every start, restarts included, broadcasts the new delay.
        context.broadcastRetryAfter(retryAfter)
    }

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        val timer = delayTimer
        // A null timer means onCreate has not started one; an expired timer means the wait is
        // over, so a normal attempt begins.
        if (timer == null || timer.isExpired) {
            context.changeState(ConnectingState(handler, true))
        } else {
            val newRetryAfter = delayedData.remainingRetryAfter
            val exception: SendbirdException = delayedData.createException(newRetryAfter)
            Logger.debug("[$stateName] connect() called before delay timer expired. newRetryAfter: ${newRetryAfter.format()}")
            startTimer(context, newRetryAfter)
            // The handler is answered right away with the context's current user and a delay
            // exception, is not kept, and the state stays the same.
            context.runOnEventThread { handler(context.currentUser, exception) }
        }
    }

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        // The command's retryAfter is wrapped in Seconds and converted to milliseconds for the
        // countdown.
        startTimer(context, Seconds(delayedData.retryAfter).millis.value)
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
        // Cancelling keeps the expiry callback from changing state after this state is left.
        delayTimer?.cancel()
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
        // Passes a copy, so InternalDisconnectedState does not share this instance's data.
        context.changeState(InternalDisconnectedState(null, delayedData.copy()))
    }

    override fun reconnect(context: ConnectionContext, publicCall: Boolean) {
        super.reconnect(context, publicCall)
        val timer = delayTimer
        if (timer == null || timer.isExpired) {
            context.changeState(ReconnectingState(true, true))
        } else {
            val newRetryAfter = delayedData.remainingRetryAfter
            Logger.debug("[$stateName] reconnect() called before delay timer expired. newRetryAfter: ${newRetryAfter.format()}")
            startTimer(context, newRetryAfter)
        }
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger.info("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(LogoutState(logoutReason))
        context.runOnEventThread { handler() }
    }

    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        context.statCollector.recordBackground()
        context.changeState(InternalDisconnectedState(null, delayedData.copy()))
    }

    override fun toString(): String {
        return "$stateName(delayedData=$delayedData)"
    }
}
