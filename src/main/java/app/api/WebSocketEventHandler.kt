package app.api

import app.auth2.AppContext
import app.session3.DnsResolutionState
import com.google.gson.JsonElement
import com.sendbird.android.exception.SendbirdException
import j11.LogCategory
import j11.LogLevel
import j11.Logger2
import m11.ApiRequest
import m11.CommandFactory
import m11.CommandListener
import u11.Command
import u11.ConnectionCommand.LogiEventCommand
import u11.ErrorCommand
import u11.WsCommand
import websocket.SocketListener
import websocket.WebSocketClient

/** Dispatches WebSocket commands to the command listener and sends API requests through a deduplicating client. */
internal class WebSocketEventHandler(
    private val context: AppContext,
    apiClient: SessionHandler,
    private val wsClient: WebSocketClient,
    val commandFactories: Map<String, CommandFactory>,
    private val commandListener: CommandListener
) : SocketListener {

    /**
     * The interval is read from appInfo on every request, and a null appInfo disables
     * deduplication.
     */
    private val dedupApiClient: DedupApiClient = DedupApiClient(
        apiClient = apiClient,
        requestDedupIntervalInMillis = { context.appInfo()?.requestDedupIntervalMs }
    )

    private val messageTracker: DedupRegistry = DedupRegistry()
    private val ackHandler: AckDispatcher by lazy { AckDispatcher(context) }

    init {
        wsClient.addListener(this)
    }

    /**
     * Cancels all API calls, evicts connections, cancels pending acks and clears the tracked keys.
     */
    fun shutdown() {
        // This clears dedup state and cancels calls before connection pools are evicted.
        dedupApiClient.onReady()
        dedupApiClient.onDisconnected()
        ackHandler.cancelAll()
        messageTracker.clearKeys()
    }

    fun resetConnections() {
        dedupApiClient.onDisconnected()
    }

    fun sendRequest(request: ApiRequest<*>, sessionKey: String?): JsonElement {
        // Keys are registered even if the send below throws.
        messageTracker.addKeys(request.m())
        return dedupApiClient.send(request, sessionKey)
    }

    fun sendCommand(command: WsCommand, handler: ResultCallback<Command>?) {
        // The handler is registered before sending so that an immediate ack can find it.
        if (command.spec.isAckRequired && command.isAckable && handler != null) {
            ackHandler.add2(command, handler)
        }

        try {
            wsClient.send(command)
        } catch (e: SendbirdException) {
            // Send failures reach the waiting handler through its ackKey.
            ackHandler.error2(command.ackKey, e)
        }
    }

    override fun onDnsResolved(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {}

    override fun onSocketClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException, code: Int) {
        ackHandler.socketDisconnected()
        resetConnections()
    }

    override fun onMessage(webSocketId: String, payload: String) {
        val commands = mutableListOf<Command>()
        // Every factory parses the payload, so one payload can yield several commands.
        commandFactories.values.forEach { factory ->
            factory.create(payload)?.let { commands.add(it) }
        }
        if (commands.isEmpty()) return
        // Ack infos go to the listener once per dedupKey, before messageTracker filtering.
        val ackInfos = commands.mapNotNull { it.ackInfo }.distinctBy { it.dedupKey }
        ackInfos.forEach { commandListener.onCommand(it) }
        logParsedCommands(commands, payload)
        val filteredCommands = messageTracker.filterNew(commands)
        filteredCommands.forEach { command ->
            if (command is ErrorCommand) {
                command.requestId?.let {
                    ackHandler.error2(it, command.error)
                }
                return@forEach
            }
            var ackHandled = false
            if (command.spec.isAckRequired) {
                ackHandled = ackHandler.ackReceived2(command) || context.ackState().isPending(command.ackKey)
            }
            Logger2.b("command: [${command.spec}]: ackHandled=$ackHandled, ${context.ackState().isPending(command.ackKey)}, active: ${context.isForeground()}")
            if (ackHandled) return@forEach
            // In background, only commands with isBackgroundAllowed are forwarded.
            if (!context.isForeground() && command.isBackgroundAllowed.not()) {
                Logger2.b("Discard the command[${commands.joinToString { it::class.java.simpleName }}] because app is in background")
                return@forEach
            }
            commandListener.onCommand(command)
        }
    }

    private fun logParsedCommands(commands: List<Command>, payload: String) {
        val login = commands.firstOrNull { it is LogiEventCommand } as? LogiEventCommand
        if (login != null) {
            val originalCommandInfo = "user=${login.user}, connectionConfig=${login.connectionConfig}"
            Logger2.F(LogCategory.CONNECTION,
                LogLevel.DEBUG   to "Socket receive: LOGI: {$originalCommandInfo)",
                LogLevel.INTERNAL to "LOGI succeeded(command: ${login.commandName})"
            )
        } else {
            Logger2.F(LogCategory.CONNECTION,
                LogLevel.DEBUG to "Socket command parsed to (command: ${commands.joinToString { it.javaClass.simpleName }})",
                LogLevel.DEV   to "Socket receive: $payload",
            )
        }
    }

    /**
     * Like a close, this fails pending acks and evicts pooled connections.
     */
    override fun onSocketFailed(webSocketId: String, unexpectedly: Boolean, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        ackHandler.socketDisconnected()
        resetConnections()
    }
}
