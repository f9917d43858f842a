/*
 * Drives timed reconnect attempts: onCreate resets reconnection, schedules the first attempt on a
 * java.util.Timer and starts a state timeout. Timeouts, unexpected WebSocket closes or failures,
 * failed LOGI replies and session errors all go through onConnectionFailed. It disconnects, stops
 * the state timer, counts the failure, and either schedules another attempt or leaves for
 * LogoutState or InternalDisconnectedState. Handlers added by connect hear each outcome through
 * notifyConnectionResult, or get the user on a successful LOGI. retryCount, reconnectTimer and
 * handlers are shared across these paths, and destroyed guards work posted after the state has
 * been left.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.auth.internal.utils.format
import com.sendbird.android.exception.SendbirdConnectionCanceledException
import com.sendbird.android.exception.SendbirdConnectionClosedAfterDnsException
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdSessionRevokedException
import connection.BusyCommand
import connection.ConnectionCommand
import connection.manager.ConnectionContext
import connection.notifyHandlers
import connection.manager.LogoutReason
import app.session3.DnsResolutionState
import chat.errors.isClearUserDataErrorCode
import chat.errors.isSessionRelatedError
import app.log.LogCategory
import app.log.Logger2
import com.sendbird.android.user.User
import java.util.Timer
import java.util.TimerTask

/**
 * lazyCallAllowed only shows up in toString here, while isDelayed is passed to each reconnect
 * attempt and to the stat collector.
 */
internal class ReconnectingState(
    val lazyCallAllowed: Boolean,
    private val isDelayed: Boolean = false
) : State {
    /**
     * Failures since the last reset; connect, reconnect, onNetworkConnected and onSessionRefreshed
     * set it back to 0, which also restarts the delay sequence.
     */
    private var retryCount = 0
    /**
     * The one Timer holding the pending attempt; scheduling replaces it and onDestroy cancels it.
     */
    private var reconnectTimer: Timer? = null
    @Volatile
    private var destroyed = false
    /**
     * Callbacks from every connect call made while in this state, all told of each result through
     * notifyHandlers.
     */
    private val handlers = ArrayList<(User?, SendbirdException?) -> Unit>()

    /**
     * Handlers get the cached current user only if the cache is used, the code is not a
     * clear-user-data code and this is not a logout; e.g. useCache true, ordinary network error,
     * logout false gives currentUser with e, otherwise null with e.
     */
    private fun notifyConnectionResult(context: ConnectionContext, e: SendbirdException, logout: Boolean) {
        Logger2.info("useCache: ${context.useCache()}, currentUser: ${context.currentUser}, exception: $e, logout: $logout")
        if (context.useCache() && !e.code.isClearUserDataErrorCode() && !logout) {
            notifyHandlers(handlers, context, context.currentUser, e)
        } else {
            notifyHandlers(handlers, context, null, e)
        }
    }

    private fun onConnectionFailed(context: ConnectionContext, e: SendbirdException, stopRetry: StopRetry?) {
        Logger2.info("onConnectionFailed(stopRetry: $stopRetry")
        context.statCollector.recordError(e)
        context.disconnectCurrent()
        context.stopStateTimer()

        val maxRetries = context.reconnectPolicy().maxRetries()
        // -1 means no retry limit
        val actualMaxRetries = if (maxRetries == -1) Int.MAX_VALUE else maxRetries

        // Pre-increment: with maxRetries 3, the first failure makes retryCount 1 and the second 2,
        // both below 3 so they reschedule, and the third makes 3 and gives up. Any stopRetry value
        // ends retrying at once.
        if (++retryCount < actualMaxRetries && stopRetry == null) {
            notifyConnectionResult(context, e, false)
            scheduleReconnect(context)
        } else {
            // True only for StopWithReason, so a logout always hands handlers a null user.
            val logoutReason = stopRetry is StopRetry.StopWithReason
            // SilentStop and running out of retries both land in InternalDisconnectedState(null);
            // both giving-up paths then broadcast that the session closed.
            context.changeState(
                if (stopRetry is StopRetry.StopWithReason) LogoutState(reason = stopRetry.reason)
                else InternalDisconnectedState(null)
            )
            context.broadcastSessionClosed()
            notifyConnectionResult(context, e, logoutReason)
        }
    }

    /**
     * Cancelling the previous timer keeps at most one attempt pending. The attempt runs on the
     * timer's own thread; if it throws, the failure is handed to the state thread, where retrying
     * stops silently unless this state has been left meanwhile.
     */
    private fun scheduleReconnect(context: ConnectionContext) {
        // The delay depends on retryCount, so resetting the count to 0 before scheduling restarts
        // the policy's delay sequence.
        val delay = context.reconnectPolicy().nextDelay(retryCount)
        Logger2.verbose("tryReconnect delay: $delay, isDelayed: $isDelayed")
        reconnectTimer?.cancel()
        Timer().also { reconnectTimer = it }.schedule(object : TimerTask() {
            override fun run() {
                try {
                    Logger2.verbose("scheduled tryReconnect after $delay ms")
                    // The session key is recorded before each attempt.
                    context.statCollector.recordSessionKey(context.connectionData.wsHostUrl, isDelayed)
                    context.tryReconnectWithSession(isDelayed)
                } catch (e: SendbirdException) {
                    context.runOnStateThread { if (!destroyed) onConnectionFailed(context, e, StopRetry.SilentStop) }
                }
            }
        }, delay.toLong())
    }

    /**
     * The state timer started in onCreate expiring counts as an ordinary retryable failure, with a
     * fixed timeout code.
     */
    override fun onStateTimedOut(context: ConnectionContext) {
        super.onStateTimedOut(context)
        onConnectionFailed(
            context,
            SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190),
            null
        )
    }

    // Session errors stop retrying.
    override fun onSessionError(context: ConnectionContext, e: SendbirdException) {
        super.onSessionError(context, e)
        // SilentStop ends in InternalDisconnectedState(null), and handlers may still receive the
        // cached user.
        onConnectionFailed(context, e, StopRetry.SilentStop)
    }

    /**
     * Registers the handler, then restarts counting and schedules a fresh attempt, which replaces
     * any pending one.
     */
    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        handlers += handler

        retryCount = 0
        scheduleReconnect(context)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext, code: Int) {
        super.onWebSocketClosedUnexpectedly(context, code)
        val error = SendbirdConnectionClosedException("onWebSocketClosedUnexpectedly() called when in ReconnectingState.")
        // A passing null stopRetry keeps this failure retryable.
        onConnectionFailed(context, error, null)
    }

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        context.resetReconnection()
        scheduleReconnect(context)
        Logger2.log(
            LogCategory.CONNECTION,
            "reconnect timer start(delay: ${context.getTimeoutMillis().format()})"
        )
        // The state timer is started only here, and onConnectionFailed stops it, so after the
        // first failure no timeout fires in this state.
        context.startStateTimer(context.getTimeoutMillis())
    }

    /**
     * Setting destroyed makes failures posted from the timer no-ops. Timer.cancel does not
     * interrupt a task already running on the timer thread.
     */
    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
        destroyed = true
        reconnectTimer?.cancel()
        context.stopStateTimer()
    }

    /**
     * Regaining the network restarts counting and retries with the first delay.
     */
    override fun onNetworkConnected(context: ConnectionContext, isActive: Boolean) {
        super.onNetworkConnected(context, isActive)
        retryCount = 0
        scheduleReconnect(context)
    }

    /**
     * A LogiEventCommand means success: the state moves to LoggedInState, the reconnect is
     * broadcast and handlers get the user. A session-related failure goes to
     * context.onSessionError without counting a retry. Other failures count as a retry, and any
     * other command is ignored.
     */
    override fun onLogiReceived(context: ConnectionContext, command: ConnectionCommand) {
        super.onLogiReceived(context, command)
        context.statCollector.recordCommand(command)

        when (command) {
            is ConnectionCommand.LogiEventCommand -> {
                context.changeState(LoggedInState(command))
                context.broadcastReconnect()
                notifyHandlers(handlers, context, command.user, null)
            }

            is ConnectionCommand.ConnectFailedCommand -> {
                if (command.exception.code.isSessionRelatedError()) {
                    context.disconnectCurrent()
                    context.stopStateTimer()
                    context.onSessionError(command.exception)
                } else {
                    onConnectionFailed(context, command.exception, null)
                }
            }

            else -> {}
        }
    }

    /**
     * Only records the DNS result; the attempt's outcome arrives later as a LOGI command.
     */
    override fun onWebSocketOpened(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?) {
        super.onWebSocketOpened(context, dnsLookUpResult)
        context.statCollector.recordDnsResult(dnsLookUpResult)
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, dnsLookUpResult, e)
        // Only FAILED_AFTER_FALLBACK_DNS gets the DNS-specific exception type; either way the
        // failure stays retryable.
        val exception = when (dnsLookUpResult) {
            DnsResolutionState.FAILED_AFTER_FALLBACK_DNS -> SendbirdConnectionClosedAfterDnsException(
                "onWebSocketFailedUnexpectedly() called when in ReconnectingState by '$e'"
            )

            else -> SendbirdConnectionClosedException(
                "onWebSocketFailedUnexpectedly() called when in ReconnectingState by '$e'"
            )
        }

        onConnectionFailed(context, exception, null)
    }

    /**
     * fromPublic plays no part here beyond the log line in super.
     */
    override fun reconnect(context: ConnectionContext, fromPublic: Boolean) {
        super.reconnect(context, fromPublic)
        retryCount = 0
        scheduleReconnect(context)
    }

    /**
     * A busy reply skips retry counting and handler notification, moving to
     * InternalDisconnectedState carrying a RetryDelayState built from the command.
     */
    override fun onBusyReceived(context: ConnectionContext, command: BusyCommand) {
        super.onBusyReceived(context, command)

        val error = command.toException()
        context.statCollector.recordError(error)
        context.changeState(
            InternalDisconnectedState(RetryDelayState(command))
        )
    }

    /**
     * A refreshed session clears collected stats and starts retries over.
     */
    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        context.statCollector.reset()
        retryCount = 0
        scheduleReconnect(context)
    }

    /**
     * A revoked session token goes through onConnectionFailed with StopWithReason, ending in
     * LogoutState. Other reasons switch to LogoutState directly and notify with logout true. Both
     * paths give handlers a null user, and the caller's handler then runs on the event thread.
     */
    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: () -> Unit
    ) {
        Logger2.debug("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")

        context.disconnectCurrent()
        context.stopStateTimer()
        if (logoutReason == LogoutReason.SESSION_TOKEN_REVOKED) {
            onConnectionFailed(
                context,
                SendbirdSessionRevokedException("Revoked when trying to reconnect."),
                StopRetry.StopWithReason(LogoutReason.SESSION_TOKEN_REVOKED)
            )
        } else {
            context.changeState(LogoutState(logoutReason))
            notifyConnectionResult(
                context,
                SendbirdConnectionCanceledException("disconnect() called when in ReconnectingState."),
                true
            )
        }
        context.runOnEventThread { handler.invoke() }
    }

    /**
     * Going to the background cancels reconnecting without a logout, so handlers may still get the
     * cached user.
     */
    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        Logger2.info("useCache: ${context.useCache()}, currentUser: ${context.currentUser}")
        context.statCollector.recordBackground()
        context.changeState(InternalDisconnectedState(null))
        notifyConnectionResult(
            context,
            SendbirdConnectionCanceledException("Moved to background when in ReconnectingState."),
            false
        )
    }

    override fun toString(): String {
        return "${stateName}(lazyCallAllowed=$lazyCallAllowed,isDelayed=$isDelayed)"
    }

    /**
     * A null StopRetry means retrying may go on. SilentStop ends in InternalDisconnectedState, and
     * StopWithReason ends in LogoutState with its reason.
     */
    sealed class StopRetry {
        object SilentStop : StopRetry()
        class StopWithReason(val reason: LogoutReason) : StopRetry()
    }
}
