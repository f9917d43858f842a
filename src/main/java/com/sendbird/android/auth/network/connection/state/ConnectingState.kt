/*
 * Drives one connection attempt: onCreate opens the socket and starts a timeout timer. The attempt
 * ends on a login result, a busy command, a socket failure, the timeout, a move to the background
 * or a disconnect. Each ending notifies every queued handler once and moves the context to a next
 * state, chosen by logoutOrUseCachedUser or handleCommandFailure. Reconnect triggers that arrive
 * mid-attempt are only remembered in reconnectPending and acted on once the outcome is known.
 */
package com.sendbird.android.auth.network.connection.state

import com.sendbird.android.auth.internal.utils.format
import com.sendbird.android.exception.SendbirdConnectionCanceledException
import com.sendbird.android.exception.SendbirdConnectionClosedAfterDnsException
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import connection.BusyCommand
import connection.ConnectionCommand
import connection.manager.ConnectionContext
import connection.manager.LogoutReason
import connection.notifyHandlers
import app.session3.DnsResolutionState
import chat.errors.isClearUserDataErrorCode
import app.log.LogCategory
import app.log.Logger2 as Logger
import com.sendbird.android.user.User

/**
 * allowReconnection is false when InitializedState creates this state and true from the other
 * states shown; when false, network, foreground and reconnect events leave reconnectPending unset.
 */
internal class ConnectingState(
    handler: (User?, SendbirdException?) -> Unit,
    val allowReconnection: Boolean,
) : State {
    /**
     * Starts with the constructor's handler; connect() appends more, and all of them receive the
     * same user or exception together.
     */
    private val handlers: MutableList<(User?, SendbirdException?) -> Unit> = mutableListOf(handler)

    // Set when a reconnect was requested while connecting; triggers a reconnect once logged in.
    private var reconnectPending = false

    /**
     * Handlers get context.currentUser only if canUseCachedUser allows it, otherwise null. Both
     * paths move to an InternalDisconnectedState that bypasses to a RetryDelayState for this
     * command, so the next try waits for the server's delay.
     */
    private fun handleCommandFailure(context: ConnectionContext, command: BusyCommand) {
        val exception = command.toException()
        context.statCollector.recordError(exception)
        if (canUseCachedUser(context, exception)) {
            notifyHandlers(handlers, context, context.currentUser, exception)
            Logger.debug("change to BusyState. fetched user from cache")
            context.changeState(InternalDisconnectedState(RetryDelayState(command)))
        } else {
            notifyHandlers(handlers, context, null, exception)
            context.changeState(InternalDisconnectedState(RetryDelayState(command)))
        }
    }

    /**
     * With a usable cache, handlers get the current user, reconnection is reset, and the next
     * state is ReconnectPendingState for EXTERNAL_DISCONNECT, or else an InternalDisconnectedState
     * that bypasses to ReconnectingState unless stayDisconnected. Without a usable cache, a
     * WEB_SOCKET_NOT_CONNECTED failure with a valid session, stayDisconnected false and
     * reconnectPending true yields InternalDisconnectedState(ReconnectingState(true)); a
     * clear-user-data code or an invalid session yields LogoutState.
     */
    private fun logoutOrUseCachedUser(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        exception: SendbirdException,
        stayDisconnected: Boolean
    ) {
        Logger.debug("logoutOrGetUserFromCache. logoutReason: $logoutReason, exception: $exception, stayDisconnected: $stayDisconnected")

        context.statCollector.recordError(exception)
        if (canUseCachedUser(context, exception)) {
            notifyHandlers(handlers, context, context.currentUser, exception)
            context.resetReconnection()
            Logger.debug("logoutOrGetUserFromCache. fetched user from cache")
            context.changeState(
                when (logoutReason) {
                    LogoutReason.EXTERNAL_DISCONNECT -> ReconnectPendingState()
                    else -> InternalDisconnectedState(if (stayDisconnected) null else ReconnectingState(true))
                }
            )
        } else {
            Logger.debug("logoutOrGetUserFromCache. errorCode: ${exception.code}, hasSessionKey: ${context.isSessionValid()}, shouldCallReconnectEvent: $reconnectPending")
            val state = when {
                exception.code.isClearUserDataErrorCode() -> LogoutState(logoutReason)
                context.isSessionValid() -> when (logoutReason) {
                    LogoutReason.EXTERNAL_DISCONNECT -> ReconnectPendingState()
                    else -> InternalDisconnectedState(if (!stayDisconnected && reconnectPending) ReconnectingState(true) else null)
                }

                else -> LogoutState(logoutReason)
            }
            // In this branch the state changes before handlers hear of the failure, the reverse of
            // the cached-user branch.
            context.changeState(state)
            notifyHandlers(handlers, context, null, exception)
        }
    }

    /**
     * Returns false when caching is off or the error code calls for clearing user data; otherwise
     * the result depends on a cached user existing.
     */
    private fun canUseCachedUser(context: ConnectionContext, exception: SendbirdException): Boolean {
        if (!context.useCache()) {
            return false
        }
        if (exception.code.isClearUserDataErrorCode()) {
            return false
        }
        return context.hasUserCache()
    }

    /**
     * Runs when the timer started in onCreate elapses with no login result, and is handled like a
     * login failure that may still fall back to the cached user.
     */
    override fun onStateTimedOut(context: ConnectionContext) {
        super.onStateTimedOut(context)
        val exception = SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190)
        context.statCollector.recordError(exception)
        logoutOrUseCachedUser(context, LogoutReason.LOGI_EXCEPTION, exception, false)
    }

    override fun connect(context: ConnectionContext, handler: (User?, SendbirdException?) -> Unit) {
        super.connect(context, handler)
        // No new attempt starts; the extra caller waits on the running one.
        handlers.add(handler)
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionContext, code: Int) {
        super.onWebSocketClosedUnexpectedly(context, code)
        logoutOrUseCachedUser(context, LogoutReason.WEB_SOCKET_NOT_CONNECTED, SendbirdConnectionClosedException("onWebSocketClosedUnexpectedly() called when in ConnectingState."), false)
    }

    override fun onCreate(context: ConnectionContext) {
        super.onCreate(context)
        try {
            val sessionKey = context.connectionData.wsHostUrl
            context.statCollector.recordSessionKey(sessionKey, false)
            // If tryConnect throws, the failure is handled at once and the return skips the timer,
            // so no timeout fires for an attempt that never started.
            context.tryConnect()
        } catch (e: SendbirdException) {
            logoutOrUseCachedUser(context, LogoutReason.LOGI_EXCEPTION, e, false)
            return
        }
        Logger.i(LogCategory.CONNECTION, "connect timer start(delay: ${context.getTimeoutMillis().format()})")
        context.startStateTimer(context.getTimeoutMillis())
    }

    override fun onDestroy(context: ConnectionContext) {
        super.onDestroy(context)
        // Stopping the timer keeps a timeout from firing after this state has been left.
        context.stopStateTimer()
    }

    override fun onNetworkConnected(context: ConnectionContext, active: Boolean) {
        super.onNetworkConnected(context, active)
        if (allowReconnection) {
            reconnectPending = true
        }
    }

    override fun onLogiReceived(context: ConnectionContext, command: ConnectionCommand) {
        super.onLogiReceived(context, command)
        context.statCollector.recordCommand(command)
        when (command) {
            is ConnectionCommand.LogiEventCommand -> {
                // Handlers learn of success only after LoggedInState is set; a reconnect requested
                // during the attempt then replaces it at once with an InternalDisconnectedState
                // that bypasses to ReconnectingState.
                context.changeState(LoggedInState(command))
                notifyHandlers(handlers, context, command.user, null)
                context.resetReconnection()
                if (reconnectPending) {
                    context.changeState(InternalDisconnectedState(ReconnectingState(true)))
                }
            }

            is ConnectionCommand.ConnectFailedCommand -> {
                logoutOrUseCachedUser(context, LogoutReason.LOGI_EXCEPTION, command.exception, false)
            }

            else -> {}
        }
    }

    override fun onWebSocketOpened(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?) {
        super.onWebSocketOpened(context, dnsLookUpResult)
        context.statCollector.recordDnsResult(dnsLookUpResult)
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionContext, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, dnsLookUpResult, e)
        // Only a failure after the fallback DNS also failed gets the DNS-specific exception; any
        // other result, null included, gets the plain closed exception.
        val exception = if (dnsLookUpResult == DnsResolutionState.FAILED_AFTER_FALLBACK_DNS) {
            SendbirdConnectionClosedAfterDnsException("onWebSocketFailedUnexpectedly() called when in ConnectingState by '$e'")
        } else {
            SendbirdConnectionClosedException("onWebSocketFailedUnexpectedly() called when in ConnectingState by '$e'")
        }
        logoutOrUseCachedUser(context, LogoutReason.WEB_SOCKET_NOT_CONNECTED, exception, false)
    }

    override fun reconnect(context: ConnectionContext, publicCall: Boolean) {
        super.reconnect(context, publicCall)
        if (allowReconnection) {
            reconnectPending = true
            context.resetReconnection()
        }
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        if (allowReconnection) {
            reconnectPending = true
        }
    }

    override fun onBusyReceived(context: ConnectionContext, busyCommand: BusyCommand) {
        super.onBusyReceived(context, busyCommand)
        handleCommandFailure(context, busyCommand)
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: () -> Unit) {
        Logger.info("[$stateName] disconnect(reason: $logoutReason, handler: $handler)")
        // The given logoutReason is only logged; LogoutState always gets NORMAL, and pending
        // handlers get a cancellation with no user.
        context.changeState(LogoutState(LogoutReason.NORMAL))
        notifyHandlers(handlers, context, null, SendbirdConnectionCanceledException("disconnect() called when in ConnectingState."))
        if (reconnectPending) {
            context.resetReconnection()
        }
        context.runOnEventThread { handler() }
    }

    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        context.statCollector.recordBackground()
        // With stayDisconnected true, the outcome is either LogoutState or an
        // InternalDisconnectedState with no bypass, so no reconnect starts from here.
        logoutOrUseCachedUser(context, LogoutReason.NORMAL, SendbirdConnectionCanceledException("Moved to background when in ConnectingState."), true)
    }

    override fun toString(): String {
        return "$stateName(handlerSize=${handlers.size},allowReconnecting=$allowReconnection)"
    }
}
