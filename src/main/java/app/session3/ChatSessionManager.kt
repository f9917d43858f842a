/*
 * Coordinates one chat user's login, websocket connection and API traffic. The connect and
 * disconnect entry points run on connectionExecutor. They either log in over the API
 * (authenticateUser feeding handleAuthCommand) or create a ConnectionStateManager, whose commands
 * come back through commandListener. Both command paths update shared state: the readiness of
 * wsCommandQueue and apiCommandQueue, the live flag, requestIds and connectionManager. Websocket
 * commands and API requests are handed to executors, wait on those queues, and then go through
 * lazyCommandProcessor. A failed command can fall back to an API handler, and a failed request can
 * trigger a session refresh.
 */
package app.session3

import app.api.ClientType
import app.api.ResultCallback
import app.api.SessionHandler2
import app.api.WebSocketEventHandler
import app.auth2.AppContext
import app.auth2.ConnectionState
import app.auth2.LoginInfo
import app.chat.listener.ConnectionListener
import chat.errors.getErrorCodes
import chat.errors.isClearUserDataErrorCode
import chat.errors.isSessionRelatedError
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.buildWebSocketUrl
import com.sendbird.android.auth.internal.utils.defaultHost
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.internal.utils.submitSafely
import com.sendbird.android.auth.network.connection.state.ConnectingState
import com.sendbird.android.auth.network.connection.state.InitializedState
import com.sendbird.android.auth.network.connection.state.InternalDisconnectedState
import com.sendbird.android.auth.network.connection.state.LoggedInState
import com.sendbird.android.auth.network.connection.state.LogoutState
import com.sendbird.android.auth.network.connection.state.ReconnectPendingState
import com.sendbird.android.auth.network.connection.state.ReconnectingState
import com.sendbird.android.auth.network.connection.state.RetryDelayState
import com.sendbird.android.auth.stat.WebSocketStatCollector
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import connection.commands.AuthenticatedByApiCommand
import connection.commands.AuthenticatedCommand
import connection.commands.BaseCommand
import connection.commands.ChatCommand
import connection.commands.ConnectingCommand
import connection.commands.ErrorCommand
import connection.commands.LogiLoginCommand
import connection.commands.LogiLoginRetryCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ReconnectingCommand
import connection.commands.ShutdownCommand
import connection.commands.UserTokenCommand
import connection.commands.UserTokenContract
import connection.manager.CommandListener
import connection.manager.ConnectionData
import connection.manager.ConnectionStateManager
import connection.manager.LogoutReason
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import logging.Logger
import statemachine.Command as AnyCommand
import app.api.request.ApiRequest
import app.chat.core.CommandFactory
import network.DefaultCommandFactory
import chatcache.AppLifecyclePrefs
import request.AuthenticateRequest
import session2.RefreshFailed
import session2.RefreshLogout
import session2.SessionManagerImpl
import session2.SessionRefreshed
import sync.SyncCommand
import com.sendbird.android.user.User
import routing.CommandRouter
import websocket.ConnectionParams
import websocket.WebSocketClient
import connection.BusyCommand
import app.commandbase.Command
import connection.ConnectionCommand
import app.commandbase.FallbackApiHandler
import connection.protocol.SessionErrorCommand
import app.commandbase.WsCommand
import com.google.gson.JsonElement

/**
 * Two ConnectionWaiter instances gate traffic: wsCommandQueue for websocket commands and
 * apiCommandQueue for API requests. requestQueueEventListener receives the commands seen here, and
 * userCacheDelegate is asked whether a local cache exists and is told of API logins.
 */
internal class ChatSessionManager(
    private val context: AppContext,
    private val apiClient: SessionHandler2,
    private val webSocketClient: WebSocketClient,
    private val statCollectorManager: StatManager,
    private val wsCommandQueue: ConnectionWaiter = ConnectionWaiter(context),
    private val apiCommandQueue: ConnectionWaiter = ConnectionWaiter(context),
    private val requestQueueEventListener: CommandConnection,
    private val userCacheDelegate: CommandRouter
) : SendbirdConnection {
    /**
     * Stays null until connectWithLogout creates a manager, is replaced when a different user
     * connects, and is set back to null by handleLogout. Most lifecycle overrides do nothing while
     * it is null.
     */
    var connectionManager: ConnectionStateManager? = null
    /**
     * Built on first use with DefaultCommandFactory registered under its own identifier;
     * setCommandFactory adds to the same map. Commands the processor produces are delivered to
     * onCommand below.
     */
    private val lazyCommandProcessor by lazy {
        val defaultCommandFactory = DefaultCommandFactory(context)
        WebSocketEventHandler(
            context,
            apiClient,
            webSocketClient,
            mutableMapOf(defaultCommandFactory.getIdentifier() to defaultCommandFactory),
            ::onCommand,
        )
    }

    /**
     * Every command passing through commandListener or handleAuthCommand is handed to
     * sessionServices first, so its session key and service flags reflect the command before
     * queues are opened or closed.
     */
    val sessionServices: SessionManagerImpl = SessionManagerImpl(context)
    /**
     * Combined with the caller's lazy flag in sendCommandStatic. When false, a lazy send is
     * treated as non-lazy and fails at once if the websocket queue is not ready. Set true on
     * authenticated, shutdown, ping, logout and error commands, and set from lazyCallAllowed on
     * reconnecting.
     */
    private var live = true

    /**
     * API requests, lazy sync requests and fallbacks run on apiTaskExecutor; websocket sends run
     * on wsTaskExecutor; the connect flows run on connectionExecutor, which disconnect marks as
     * disconnecting.
     */
    private val apiTaskExecutor: ExecutorService = ExecutorFactory.createFixed(5, "rq-at")
    private val wsTaskExecutor: ExecutorService = ExecutorFactory.createSingle("rq-wt")
    private val connectionExecutor = ExecutorFactory.createTask("scm-ce")

    /**
     * A duplicate id leaves the set unchanged and returns false, but the log line is written
     * either way.
     */
    private fun addRequestId(requestId: String): Boolean {
        return requestIds.add(requestId).also {
            Logger.i("add requestId: %s", requestId)
        }
    }

    /**
     * Goes through sendRequestSync and so through sendApiRequest, with its mock, session-key and
     * refresh handling. lastConfigTs falls back to 0 when no timestamp is stored.
     */
    private fun requestLogin(userId: String, authToken: String?): LoginInfo {
        val response = sendRequestSync(
            AuthenticateRequest(
                userId = userId,
                appId = context.appId(),
                authToken = authToken,
                secureConnection = context.isSecure(),
                useLocalCache = context.useLocalCache(),
                sdkVersion = ConnectionParams.sdkVersion(),
                lastConfigTs = AppLifecyclePrefs.getLong("KEY_CURRENT_APP_CONFIG_TS") ?: 0L
            )
        )

        // A Failure is rethrown rather than returned, so authenticateUser's catch blocks decide
        // the logout and the reported user.
        return when (response) {
            is Response2.Success -> LoginInfo(context, response.value.asJsonObject)
            is Response2.Failure -> throw response.e
        }
    }

    /**
     * Logs in through the API and reports the resulting user or error to [handler].
     */
    private fun authenticateUser(
        userId: String,
        authToken: String?,
        handler: ((User?, SendbirdException?) -> Unit)?,
    ) {
        // The result and the error are collected here and reported by one handler call at the end,
        // whichever branch runs.
        var newUser: User? = null
        var ce: SendbirdException? = null
        try {
            // The token command reaches sessionServices and the listener before the login request
            // is made. The authenticated command follows only when login succeeds.
            handleAuthCommand(UserTokenCommand(userId, authToken))
            val loginInfo = requestLogin(userId, authToken)
            // The newer key is preferred when the login response carries one; otherwise the plain
            // key is used.
            handleAuthCommand(AuthenticatedByApiCommand(loginInfo.newKey ?: loginInfo.key, loginInfo.services, loginInfo))
            newUser = loginInfo.dataConfig // newUser will be returned to user
        } catch (e: SendbirdException) {
            // The error command reopens both queues first. With no session value left, a NORMAL
            // logout follows. Otherwise, if the local cache is on, a cache exists and the error
            // does not demand clearing data, the current user is still reported together with the
            // error. For example, with cache on and a session present, a non-clearing error yields
            // handler(currentUser, e). A clear-data error logs out with LOGI_EXCEPTION instead.
            ce = e
            val isUsingLocalCache = context.useLocalCache()
            handleAuthCommand(ErrorCommand(e))
            if (!sessionServices.hasValue()) {
                commandListener.onCommand(LogoutCommand(LogoutReason.NORMAL))
            } else {
                if (isUsingLocalCache && !e.code.isClearUserDataErrorCode() && userCacheDelegate.hasCache()) {
                    // keep reporting the current user when the error doesn't require clearing user data
                    newUser = context.currentUser()
                } else if (e.code.isClearUserDataErrorCode()) {
                    commandListener.onCommand(LogoutCommand(LogoutReason.LOGI_EXCEPTION))
                }
            }
            Logger.d("++ report authenticate failed with current user, user=$newUser, e=$e")
        } catch (e: Throwable) {
            Logger.d("++ report authenticate failed: $e")
            val localException = SendbirdException(e)
            handleAuthCommand(ErrorCommand(localException))
            if (!sessionServices.hasValue()) {
                commandListener.onCommand(LogoutCommand(LogoutReason.NORMAL))
            }
            ce = localException
        }
        // The handler may receive a user together with an error, as in the cached-user case above.
        handler?.invoke(newUser, ce)
    }

    /**
     * The websocket URL is derived from the optional host and the app id. The manager shares
     * sessionServices, commandListener and userCacheDelegate, so its commands return through this
     * class.
     */
    private fun createConnectionManager(
        userId: String,
        authToken: String?,
        wsHostUrl: String?
    ): ConnectionStateManager =
        ConnectionStateManager(
            context, userId, webSocketClient,
            ConnectionData(
                authToken,
                wsHostUrl.buildWebSocketUrl(context.appId())
            ),
            WebSocketStatCollector(statCollectorManager), sessionServices, commandListener,
            userCacheDelegate,
        )

    /**
     * Skips logout only when nothing is left to clear: no active session, no saved session key and
     * no current user. Otherwise the LogoutCommand goes through commandListener, which clears
     * request ids, releases waiters, shuts down the processor and calls handleLogout.
     */
    private fun deAuthenticateBlocking(logoutReason: LogoutReason = LogoutReason.NORMAL) {
        val hasActiveSession = sessionServices.hasValue()
        val hasSavedSessionKey = sessionServices.hasSessionKey()
        Logger.d(
            ">> deAuthenticateBlocking(), reason: $logoutReason" +
                ", hasSessionKey=$hasActiveSession" +
                " hasSavedSessionKey=$hasSavedSessionKey" +
                ", currentUser=${null == context.currentUser()}"
        )
        if (!hasActiveSession && !hasSavedSessionKey && context.currentUser() == null) {
            return
        }

        commandListener.onCommand(LogoutCommand(logoutReason))
    }

    /**
     * This listener is the only place ConnectionStateManager commands enter. AuthenticatedCommand
     * is sent to dispatchCommand and returns early. Every other command, including unmatched ones,
     * ends at requestQueueEventListener.onCommand after the state changes below.
     */
    private val commandListener = object : CommandListener {
        override fun onCommand(command: BaseCommand) {
            sessionServices.onCommand(command)
            when (command) {
                is ConnectingCommand -> {
                    // A connecting command triggers the lazy sync requests; their results are not
                    // awaited here.
                    sendDummyRequest()
                }
                is AuthenticatedCommand -> {
                    // Only the two login command types open the websocket queue; any other
                    // authenticated command opens just the API queue.
                    if (command is LogiLoginCommand || command is LogiLoginRetryCommand) {
                        wsCommandQueue.isReady = true
                    }
                    apiCommandQueue.isReady = true
                    live = true
                    requestQueueEventListener.dispatchCommand(command)
                    return
                }
                is ShutdownCommand,
                PingCommand,
                is LogoutCommand -> {
                    // Both queues are opened so blocked senders can proceed. A logout additionally
                    // empties requestIds, releases websocket waiters, shuts down the processor and
                    // clears the user and manager through handleLogout.
                    wsCommandQueue.isReady = true
                    apiCommandQueue.isReady = true
                    live = true
                    if (command is LogoutCommand) {
                        requestIds.clear()
                        wsCommandQueue.releaseWaiters()
                        lazyCommandProcessor.shutdown()
                        handleLogout()
                    }
                }
                is UserTokenContract -> {
                    // Closing the API queue makes requests flagged isCurrentUserRequired wait in
                    // awaitConnection until a later authenticated, shutdown, ping, logout or
                    // reconnecting command reopens it.
                    apiCommandQueue.isReady = false
                }
                is ReconnectingCommand -> {
                    apiCommandQueue.isReady = true
                    // Whether lazy sends stay allowed during reconnection comes from the command
                    // itself; the processor's connections are reset afterwards.
                    live = command.lazyCallAllowed
                    lazyCommandProcessor.resetConnections()
                }
                else -> {}
            }
            // Forwarded after the queue and flag updates, so the listener observes the new
            // readiness.
            requestQueueEventListener.onCommand(command)
        }
    }

    /**
     * Registered with sessionServices in init. The connect callback tears the session down as
     * SESSION_TOKEN_REVOKED, passing its handler on to disconnect. onDisconnected and onError
     * delegate to the manager and do nothing without one.
     */
    private val sessionEventListener = object : ConnectionListener {
        override fun connect(disconnectHandler: () -> Unit) {
            Logger.d("onSessionClosed()")
            disconnect(LogoutReason.SESSION_TOKEN_REVOKED, disconnectHandler)
        }

        override fun onDisconnected() {
            Logger.d("onSessionRefreshed()")
            connectionManager?.reconnectSession()
        }

        override fun onError(e: SendbirdException) {
            Logger.d("onSessionError(e: $e)")
            connectionManager?.handleSessionRefreshError(e)
        }
    }

    /**
     * Kotlin runs this block in declaration order, so the listeners above already exist.
     * requestIds, declared further down, is not yet initialized here. The API queue starts open so
     * requests can run before any login.
     */
    init {
        apiCommandQueue.isReady = true
        sessionServices.setHandler(sessionEventListener)
    }

    /**
     * Connection commands become manager events and busy commands are sent through the manager;
     * both are dropped without a manager. Session errors update sessionServices. Every command
     * then reaches requestQueueEventListener.handleCommand.
     */
    private fun onCommand(command: AnyCommand) {
        when (command) {
            is ConnectionCommand -> {
                connectionManager?.sendEvent(command)
            }
            is BusyCommand -> {
                connectionManager?.sendCommand(command)
            }
            is SessionErrorCommand -> {
                sessionServices.onCommand(command)
            }
        }
        requestQueueEventListener.handleCommand(command)
    }

    private fun reconnectIfDisconnected() {
        Logger.i("++ reconnectIfDisconnected(), isAvailableWebSocket=${sessionServices.hasChatService()}")
        // A reconnect is attempted only when a chat service, a session value and network
        // connectivity are all present.
        if (sessionServices.hasChatService() && sessionServices.hasValue() && context.isNetworkConnected()) {
            connectionManager?.reconnectIfDisconnected()
        }
    }

    private fun removeRequestId(requestId: String): Boolean {
        return requestIds.remove(requestId).also {
            Logger.i("remove requestId: %s", requestId)
        }
    }

    /**
     * Runs on wsTaskExecutor. A lazy request counts as lazy only while live is true. A non-lazy
     * send to a closed queue fails with ConnectionClosed and never reaches the fallback. For
     * example, live=false with lazy=true and the queue not ready fails immediately.
     */
    private fun sendCommandStatic(
        lazy: Boolean,
        responseHandler: ResultCallback<Command>?,
        command: WsCommand,
    ) {
        val isLazy = this.live && lazy
        if (!isLazy && !wsCommandQueue.isReady) {
            responseHandler?.apply {
                SendbirdConnectionClosedException("Trying to send a non-lazy command when commandQueue is not live.")
                    .also { Logger.w(it.message) }
                    .also { onResult(Response2.Failure(it)) }
            }
            return
        }

        // Readiness is checked again after the wait, because the wait can end with the queue still
        // not ready. That case goes to the fallback path instead of failing outright.
        wsCommandQueue.awaitConnection(isLazy)

        if (!wsCommandQueue.isReady) {
            sendFallback(
                SendbirdConnectionRequiredException("CommandQueue is not live when trying to send a command.(${command.payload})"),
                command,
                responseHandler
            )
            return
        }

        // Commands that need no session are sent as they are; those that need one are sent only
        // while sessionServices has a value.
        if (!command.requiresSession || sessionServices.hasValue()) {
            lazyCommandProcessor.sendCommand(command) { response ->
                handleCommandResponse(responseHandler, command, response)
            }
            return
        }

        // A command that needs a missing session fails without trying a fallback.
        responseHandler?.apply {
            val e = SendbirdConnectionRequiredException("Connection is not setup properly when trying to send a command.(${command.payload})")
            Logger.w(e.message)
            onResult(Response2.Failure(e))
        }
    }

    /**
     * Only failures are given the chance of an API fallback; successes pass straight to the
     * caller.
     */
    private fun handleCommandResponse(
        responseHandler: ResultCallback<Command>?,
        command: WsCommand,
        response: Response2<Command>,
    ) {
        when (response) {
            is Response2.Success -> {
                responseHandler?.onResult(response)
            }
            is Response2.Failure -> {
                sendFallback(response.e, command, responseHandler)
            }
        }
    }

    /**
     * Backs sendRequestAsync on the API executor. A failure removes the request id so
     * cancelRequest stops reporting it.
     */
    private fun sendRequestSyncStatic(request: ApiRequest, requestId: String?): Response2<JsonObject> {
        return when (val response = sendApiRequest(request)) {
            is Response2.Success -> {
                Response2.Success(response.value.asJsonObject)
            }
            is Response2.Failure -> {
                requestId?.also { removeRequestId(it) }
                response
            }
        }
    }

    /**
     * Same flow as sendRequestSyncStatic, but the outcome goes to the callback instead of a
     * Future.
     */
    private fun runAsyncRequest(
        request: ApiRequest,
        handler: ResultCallback<JsonElement>?,
        requestId: String?
    ) {
        when (val response = sendApiRequest(request)) {
            is Response2.Success -> {
                handler?.onResult(Response2.Success(response.value.asJsonObject))
            }
            is Response2.Failure -> {
                requestId?.also { removeRequestId(it) }
                handler?.onResult(response)
            }
        }
    }

    /**
     * Runs on whatever thread calls it and may block in awaitConnection and in session refresh.
     * Only SendbirdException is turned into a Failure here; other exceptions from the processor
     * propagate to the caller.
     */
    private fun sendApiRequest(request: ApiRequest): Response2<JsonObject> {
        Logger.d(
            "sendApiRequest. " +
                "isSessionKeyRequired: ${request.isSessionKeyRequired()}, " +
                "hasSessionKey: ${sessionServices.hasValue()}"
        )

        // Mock failure applies when mock networking is on or the URL equals the configured mock
        // URL; the request is never sent.
        if (context.isMockNetwork() || request.getUrl() == context.mockUrl()) {
            val message = "Mock internet failure when sending a request. (${request.getUrl()})"
            val e = SendbirdNetworkException(message)
            Logger.w(e.message)

            return Response2.Failure(e)
        }

        if (request.isCurrentUserRequired) {
            // Blocks while the API queue is closed, that is, between a user-token command and the
            // next command that reopens it.
            apiCommandQueue.awaitConnection(true)
        }

        // Fails when a key is required, no session is active, and the request either has no
        // Session-Key header or has one while no key is saved. A Session-Key header plus a saved
        // key lets the request through without an active session.
        if (request.isSessionKeyRequired() &&
            !sessionServices.hasValue() &&
            !(request.getCustomHeader()["Session-Key"]?.run { sessionServices.hasSessionKey() } ?: false)
        ) {
            val message = "Can't send a request (${request.getUrl()}) when the user is logged out."
            val e = SendbirdConnectionRequiredException(message)
            Logger.w(e.message)
            return Response2.Failure(e)
        }

        return try {
            Response2.Success(
                lazyCommandProcessor.sendRequest(
                    request,
                    sessionServices.getSessionKey(),
                ).asJsonObject
            )
        } catch (e: SendbirdException) {
            printLogAndHandleSessionRefresh(e, request)
        }
    }

    /**
     * A refresh happens only when the request opts into refreshing, requires a session key, and
     * the error is session related. Otherwise the original error is returned unchanged.
     */
    private fun printLogAndHandleSessionRefresh(
        e: SendbirdException,
        request: ApiRequest,
    ): Response2<JsonObject> {
        Logger.i("api exception: $e")
        return when {
            !request.isRefreshExpiredSession() || !request.isSessionKeyRequired() -> Response2.Failure(e)
            !e.code.isSessionRelatedError() -> Response2.Failure(e)
            else -> {
                val result = try {
                    // Blocks this thread until the refresh finishes. An exception from the future
                    // becomes RefreshFailed, and a null future yields the original error.
                    sessionServices.refreshSession(e.code)?.get()
                } catch (e: Exception) {
                    Logger.d("handleSessionRefresh().get() error: $e")
                    RefreshFailed(SendbirdException(e, 800502))
                }
                Logger.w("Session key refreshed: $result")
                when (result) {
                    is SessionRefreshed -> {
                        Logger.d("Session key has been changed. Request api again")
                        // Retries with the refreshed key by re-entering sendApiRequest, so a retry
                        // that fails with a session error can refresh again.
                        sendApiRequest(request)
                    }
                    is RefreshLogout -> Response2.Failure(result.error)
                    is RefreshFailed -> Response2.Failure(result.error)
                    null -> Response2.Failure(e)
                }
            }
        }
    }

    /**
     * Sends a lazy sync command for the default client, and for back sync when local cache is used.
     */
    private fun sendDummyRequest() {
        Logger.d("sendDummyRequest() useLocalCache: ${context.useLocalCache()}")
        // SyncCommand is passed as an ApiRequest. This runs on connecting commands and on
        // user-token commands in handleAuthCommand.
        sendCommandLazy(SyncCommand(ClientType.DEFAULT))
        if (context.useLocalCache()) {
            sendCommandLazy(SyncCommand(ClientType.BACK_SYNC))
        }
    }

    // Sends a request the connection does not wait for (its answer is dropped).
    private fun sendCommandLazy(request: ApiRequest) {
        // Nothing waits for or reads the response; a request needing the current user may sit in
        // awaitConnection on an API thread until the queue reopens.
        apiTaskExecutor.submitIfActive { sendApiRequest(request) }
    }

    /**
     * A concurrent set, since ids are added on caller threads and removed on executor threads. It
     * is emptied on logout.
     */
    private val requestIds = CopyOnWriteArraySet<String>()
    /**
     * A fallback runs only when the command supplies a handler and the failure code is one of
     * getErrorCodes(). The id is registered before the API work is queued; every other failure is
     * reported as it is.
     */
    private fun sendFallback(
        cause: SendbirdException,
        reqCommand: WsCommand,
        responseHandler: ResultCallback<Command>?,
    ) {
        Logger.i(
            "sendFallback. command: [${reqCommand.commandType}]," +
                " fallback: ${reqCommand.getFallbackApiHandler()}," +
                " cause: $cause"
        )
        val fallback = reqCommand.getFallbackApiHandler()
        if (fallback != null && cause.code in getErrorCodes()) {
            addRequestId(reqCommand.requestId)
            apiTaskExecutor.submitIfActive {
                runFallback(fallback, responseHandler, cause, reqCommand)
            }
        } else {
            responseHandler?.onResult(Response2.Failure(cause))
        }
    }

    /**
     * Runs on the API executor. The created command is acknowledged when its type requires an ack
     * and it carries no message, and then reported as a success.
     */
    private fun runFallback(
        fallback: FallbackApiHandler,
        responseHandler: ResultCallback<Command>?,
        cause: SendbirdException,
        reqCommand: WsCommand,
    ) {
        try {
            val command = fallback.create()
            if (command.commandType.isAckRequired() && command.message.isNullOrEmpty()) {
                command.sendAck()
            }
            responseHandler?.onResult(Response2.Success(command))
        } catch (e: SendbirdException) {
            Logger.d(
                "fallback api exception: $e, " +
                    "e cause: ${e.cause}, " +
                    "cause: $cause, " +
                    "networkConnected: ${context.isNetworkConnected()}, " +
                    "reqCommand: $reqCommand"
            )
            // On fallback failure the id is dropped. If the fallback failed with an IOException
            // while the network is down, the original websocket cause is reported instead of the
            // API error.
            removeRequestId(reqCommand.requestId)
            if (e.cause is IOException && !context.isNetworkConnected()) {
                responseHandler?.onResult(Response2.Failure(cause, true))
            } else {
                responseHandler?.onResult(Response2.Failure(e, true))
            }
        }
    }

    /**
     * With a manager, logout runs through it and the handler fires on its completion. Without one,
     * deAuthenticateBlocking runs and the handler is called right away. The manager reference
     * itself is cleared by handleLogout on the logout command.
     */
    fun disconnect(reason: LogoutReason, handler: (() -> Unit)?) {
        connectionExecutor.setDisconnecting(true)
        Logger.i("Disconnect - connectionStateManager exists:${connectionManager != null}")
        connectionManager?.also {
            it.logout(
                logoutReason = reason,
                handler = { handler?.invoke() }
            )
        } ?: run {
            deAuthenticateBlocking(reason)
            handler?.invoke()
        }
    }

    override fun onStart() {
        // The call only has an effect when a manager exists, since the safe call does nothing on
        // null.
        if (!context.isReconnectAllowed() || connectionManager != null) {
            connectionManager?.scheduleBackgroundConnect()
        }
    }

    override fun onStop() {
        if (!context.isReconnectAllowed() || connectionManager != null) {
            connectionManager?.refreshSession()
        }
    }

    /**
     * Exhaustive over the state types. An absent manager or absent state maps to CLOSED.
     */
    override fun getConnectionState(): ConnectionState =
        when (connectionManager?.currentState?.get()) {
            is LoggedInState -> ConnectionState.OPEN
            is ConnectingState, is ReconnectingState -> ConnectionState.CONNECTING
            is InitializedState, is RetryDelayState, is InternalDisconnectedState,
            is ReconnectPendingState, is LogoutState, null -> ConnectionState.CLOSED
        }

    /**
     * Unlike sendRequest, the work is submitted with submit and the caller receives the Future. A
     * reconnect may be started first.
     */
    override fun sendRequestAsync(
        request: ApiRequest,
        requestId: String?
    ): Future<Response2<JsonElement>> {
        Logger.i("send(request: $request). requestId: $requestId")
        reconnectIfDisconnected()
        requestId?.also { addRequestId(it) }
        return apiTaskExecutor.submit<Response2<JsonElement>> { sendRequestSyncStatic(request, requestId) }
    }

    override fun onPause() {
        // As in onStart, this acts only when a manager exists.
        if (!context.isReconnectAllowed() || connectionManager != null) {
            connectionManager?.stopBackgroundTimer()
        }
    }

    override fun onResume() {
        // Same guard: pending state is sent only when a manager exists.
        if (!context.isReconnectAllowed() || connectionManager != null) {
            connectionManager?.also { it.sendPendingState() }
        }
    }

    override fun isAutoReconnectEnabled(): Boolean {
        // Auto-reconnect is reported as enabled exactly when a connection manager exists.
        return connectionManager != null
    }

    override fun sendCommand(lazy: Boolean, command: WsCommand, responseHandler: ResultCallback<Command>?) {
        Logger.i("Send: ${command.commandType}${command.payload} (lazy: $lazy)")

        // Hands the send to wsTaskExecutor, so this call returns without waiting for queue
        // readiness.
        wsTaskExecutor.execute {
            sendCommandStatic(lazy, responseHandler, command)
        }
    }

    /**
     * Runs on the calling thread and may block in awaitConnection or during a session refresh.
     */
    override fun sendRequestSync(request: ApiRequest): Response2<JsonObject> {
        return sendApiRequest(request)
    }

    override fun sendRequest(
        request: ApiRequest,
        requestId: String?,
        responseHandler: ResultCallback<JsonElement>?,
    ) {
        Logger.i("Request: ${request.getUrl()} (request: $request). requestId: $requestId")
        // A reconnect may be started before the request is queued, and the request id is tracked
        // until a failure removes it.
        reconnectIfDisconnected()
        requestId?.also { addRequestId(it) }
        apiTaskExecutor.submitIfActive {
            runAsyncRequest(request, responseHandler, requestId)
        }
    }

    override fun setCommandFactory(commandFactory: CommandFactory) {
        // Registering a factory whose identifier already exists replaces the old one; this also
        // forces the processor's lazy creation.
        lazyCommandProcessor.commandFactories[commandFactory.getIdentifier()] = commandFactory
    }

    /**
     * Returns the manager's user id, or null when no manager exists.
     */
    override fun getSessionId(): String? = connectionManager?.userId

    override fun cancelRequest(requestId: String): Boolean {
        // Reports only whether the id is still in requestIds; the set is left unchanged.
        return requestIds.contains(requestId)
    }

    override fun connect(
        userId: String,
        authToken: String?,
        apiHost: String?,
        userFromCache: User?,
        handler: ((User?, SendbirdException?) -> Unit)?
    ) {
        Logger.d(">> authenticate() userId=$userId")
        Logger.i("++ session services=${sessionServices.getSession()?.services}")

        // Runs on connectionExecutor. The stored API host preference is removed and apiClient
        // receives the given host or the app's default.
        connectionExecutor.submitSafely {
            Logger.i("++ current user=${context.currentUser()}")
            AppLifecyclePrefs.remove("KEY_CURRENT_API_HOST")
            apiClient.setSessionKey(apiHost ?: defaultHost(context.appId()))
            val currentUser = context.currentUser()
            if (null == currentUser) {
                // Stale cache is cleared when the local cache is on and the cached user is missing
                // or belongs to someone else; for example, cache for user a with connect(b)
                // triggers handleLogout.
                if (context.useLocalCache() && (userFromCache == null || userFromCache.userId != userId)) {
                    Logger.i("Had different user cache saved. clearing data")
                    handleLogout()
                }
                authenticateUser(userId, authToken, handler)
                return@submitSafely
            }

            // For the same user, a present chat service short-circuits with the current user and
            // no error; otherwise the API login runs again.
            if (currentUser.userId == userId) {
                if (sessionServices.hasChatService()) {
                    Logger.i("++ already authenticated with chat, so skip feed authentication")
                    handler?.invoke(currentUser, null)
                    return@submitSafely
                }
                authenticateUser(userId, authToken, handler)
            } else {
                try {
                    Logger.i("++ isFeedSession=${sessionServices.hasFeedPrimary()}")
                    // A different user may replace the current one only while a feed primary
                    // session exists. Otherwise error 800220 is reported together with the
                    // still-current user.
                    if (!sessionServices.hasFeedPrimary()) {
                        throw SendbirdException(
                            "already logged in as a different user. Call disconnect() first.",
                            800220,
                        )
                    }
                    deAuthenticateBlocking()
                    authenticateUser(userId, authToken, handler)
                } catch (e: Exception) {
                    Logger.i(
                        if (e is SendbirdException) e.toString() else "unexpected exception while authenticate: $e"
                    )

                    handler?.invoke(
                        currentUser,
                        if (e is SendbirdException) e else SendbirdException(e)
                    )
                }
            }
        }
    }

    override fun connectWithLogout(
        userId: String,
        authToken: String?,
        apiHost: String?,
        wsHost: String?,
        userFromCache: User?,
        connectId: String,
        handleLogout: () -> Unit,
        handler: ((User?, SendbirdException?) -> Unit)?
    ) {
        // Three flows keyed on the existing manager: none, the same user, or a different user.
        // Each ends with a manager's connect call reporting through the handler.
        connectionExecutor.submitSafely {
            AppLifecyclePrefs.remove("KEY_CURRENT_API_HOST")
            apiClient.setSessionKey(apiHost ?: defaultHost(context.appId()))

            val currentManager = connectionManager
            Logger.i("[$connectId] SendbirdChatMain connect with $userId")
            if (currentManager == null) {
                // FLOW 1: setupConnection (no-current-user)
                Logger.i("[$connectId] No connected user")
                if (context.useLocalCache() &&
                    (userFromCache == null || userFromCache.userId != userId)
                ) {
                    Logger.i("[$connectId] Had different user cache saved. clearing data")
                    // Qualified because the handleLogout parameter shadows the method. Both the
                    // internal logout and the caller's callback run.
                    this@ChatSessionManager.handleLogout()
                    handleLogout.invoke()
                }
                connectionManager = createConnectionManager(
                    userId = userId,
                    authToken = authToken,
                    wsHostUrl = wsHost
                )
                connectionManager?.connect(connectId, { user, e -> handler?.invoke(user, e) })
            } else if (currentManager.userId == userId) {
                // FLOW 2: setupConnection (same-current-user)
                Logger.i("[$connectId] Connect with same user $userId")
                // The connection data is rebuilt from the latest token and host, and replaced only
                // when it differs from what the manager holds.
                val latestConnectionData = ConnectionData(authToken, wsHost.buildWebSocketUrl(context.appId()))
                if (currentManager.connectionData != latestConnectionData) {
                    currentManager.connectionData = latestConnectionData
                }
                currentManager.connect(connectId, { user, e -> handler?.invoke(user, e) })
            } else if (currentManager.userId != userId) {
                // FLOW 3: connect-with-different-user
                Logger.i("[$connectId] Connect with different user ${currentManager.userId}, $userId")
                // The new manager is created only inside logout's completion handler, after the
                // old one is disconnected, so the two managers never run side by side.
                currentManager.logout(
                    handler = {
                        currentManager.disconnectCurrent()
                        this.connectionManager = createConnectionManager(
                            userId = userId,
                            authToken = authToken,
                            wsHostUrl = wsHost
                        )
                        this.connectionManager?.connect(connectId, { user, e -> handler?.invoke(user, e) })
                    }
                )
            }
        }
    }

    /**
     * Returns false when no manager exists; otherwise the manager's reconnect result.
     */
    override fun reconnect(): Boolean =
        connectionManager?.tryReconnect(true) ?: false

    // Clears the current user and drops the connection state manager.
    private fun handleLogout() {
        Logger.d("handleLogout()")
        context.setUserId("")
        context.setCurrentUser(null)
        // The old manager is disconnected before its reference is dropped; afterwards the
        // lifecycle overrides do nothing until a new manager is created.
        if (null != connectionManager) {
            connectionManager?.disconnectCurrent()
            connectionManager = null
        }
        lazyCommandProcessor.shutdown()
    }

    /**
     * API-login counterpart to commandListener. Every command reaches sessionServices first and
     * requestQueueEventListener.dispatchCommand last.
     */
    private fun handleAuthCommand(command: ChatCommand): Unit {
        sessionServices.onCommand(command)
        when (command) {
            is UserTokenContract -> {
                // Closes the API queue and sends the lazy sync requests. Sync requests needing the
                // current user then wait until the authenticated or error command reopens the
                // queue.
                apiCommandQueue.isReady = false
                this.sendDummyRequest()
            }

            is AuthenticatedByApiCommand -> {
                // The login info reaches the cache delegate before the API queue reopens, so
                // waiting requests run after the cache has been told of the login.
                userCacheDelegate.onAuthenticated(command.loginInfo)
                apiCommandQueue.isReady = true
                live = true
            }

            is ErrorCommand -> {
                // An error opens both queues so no sender stays blocked after a failed login.
                wsCommandQueue.isReady = true
                apiCommandQueue.isReady = true
                live = true
            }
        }
        requestQueueEventListener.dispatchCommand(command)
    }
}
