/*
 * Parses each socket message with every registered command factory and passes the new commands to
 * the command listener. Error commands, awaited acks and commands not allowed in the background
 * are held back. Outgoing commands go straight to the WebSocket client, with an ack callback
 * registered first when a reply is expected. API requests go through a DedupApiClient wrapped
 * around the given client. A socket close or failure notifies the ack handler and evicts HTTP
 * connections.
 */
package app.api

import app.auth2.AppContext
import app.session3.DnsResolutionState
import com.google.gson.JsonElement
import com.sendbird.android.exception.SendbirdException
import app.api.request.ApiRequest
import app.chat.core.CommandFactory
import app.commandbase.Command
import app.commandbase.WsCommand
import app.log.LogCategory
import app.log.LogLevel
import app.log.Logger2
import connection.ConnectionCommand.LogiEventCommand
import connection.commands.CommandListener
import app.command.ErrorCommand
import websocket.SocketListener
import websocket.WebSocketClient

/** Dispatches WebSocket commands to the command listener and sends API requests through a deduplicating client. */
internal class WebSocketEventHandler(
    private val context: AppContext,
    apiClient: SessionHandler2,
    private val wsClient: WebSocketClient,
    val commandFactories: MutableMap<String, CommandFactory>,
    private val commandListener: CommandListener
) : SocketListener {

    /**
     * The interval lambda is read on every send, so a changed appInfo takes effect at once; a null
     * appInfo or interval means requests are not deduplicated.
     */
    private val dedupApiClient: DedupApiClient = DedupApiClient(
        apiClient = apiClient,
        requestDedupIntervalInMillis = { context.appInfo()?.requestDedupIntervalMs }
    )

    private val messageTracker: DedupRegistry = DedupRegistry()
    private val ackHandler: AckDispatcher by lazy { AckDispatcher(context) }

    init {
        wsClient.subscribe(this)
    }

    /**
     * Cancels all API calls, evicts connections, cancels pending acks and clears the tracked keys.
     */
    fun shutdown() {
        // onReady clears the shared dedup entries and cancels calls; onDisconnected then evicts
        // connections on a background thread.
        dedupApiClient.onReady()
        dedupApiClient.onDisconnected()
        ackHandler.cancelAll()
        messageTracker.clearKeys()
    }

    fun resetConnections() {
        dedupApiClient.onDisconnected()
    }

    fun sendRequest(request: ApiRequest, sessionKey: String?): JsonElement {
        messageTracker.addKeys(request.eventTypes)
        return dedupApiClient.send(request, sessionKey)
    }

    fun sendCommand(command: WsCommand, handler: ResultCallback<Command>?) {
        // An ack entry is registered only when all three conditions hold, and before sending, so a
        // quick reply can find it.
        if (command.commandType.isAckRequired() && command.isAckable && handler != null) {
            ackHandler.add2(command, handler)
        }

        try {
            wsClient.send(command)
        } catch (e: SendbirdException) {
            // A send failure is handed to the ack handler under the command's requestId and is not
            // thrown to the caller.
            ackHandler.error2(command.requestId, e)
        }
    }

    override fun onDnsResolved(webSocketId: String, dnsLookUpResult: DnsResolutionState?) {}

    override fun onClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException, code: Int) {
        ackHandler.socketDisconnected()
        resetConnections()
    }

    override fun onMessage(webSocketId: String, payload: String) {
        val commands = mutableListOf<Command>()
        // Every factory sees the payload, so one message can yield several commands.
        commandFactories.values.forEach { factory ->
            factory.createCommand(payload)?.let { commands.add(it) }
        }
        if (commands.isEmpty()) return
        // Ack info goes to the listener for each parsed command that has it, before filterNew and
        // once per dedupKey: two commands sharing a key give one call.
        val ackInfos = commands.mapNotNull { it.ackInfo }.distinctBy { it.dedupKey }
        ackInfos.forEach { commandListener.onCommand(it) }
        logParsedCommands(commands, payload)
        val filteredCommands = messageTracker.filterNew(commands)
        filteredCommands.forEach { command ->
            if (command is ErrorCommand) {
                // An error command never reaches the listener; it only reports to the ack handler,
                // and only when it carries a requestId.
                command.requestId?.let {
                    ackHandler.error2(it, command.error)
                }
                return@forEach
            }
            var ackHandled = false
            if (command.commandType.isAckRequired()) {
                // isPending is checked only when ackReceived2 returns false; either result being
                // true stops the command here.
                ackHandled = ackHandler.ackReceived2(command) || context.ackState().isPending(command.requestId)
            }
            Logger2.debug("command: [${command.commandType}]: ackHandled=$ackHandled, ${context.ackState().isPending(command.requestId)}, active: ${context.isActive()}")
            if (ackHandled) return@forEach
            // While the app is inactive, only commands marked as background-allowed reach the
            // listener.
            if (!context.isActive() && command.isBackgroundAllowed.not()) {
                Logger2.debug("Discard the command[${commands.joinToString { it::class.java.simpleName }}] because app is in background")
                return@forEach
            }
            commandListener.onCommand(command)
        }
    }

    private fun logParsedCommands(commands: List<Command>, payload: String) {
        // A LOGI command changes the log lines: its user and connection config are logged instead
        // of the raw payload.
        val login = commands.firstOrNull { it is LogiEventCommand } as? LogiEventCommand
        if (login != null) {
            val originalCommandInfo = "user=${login.user}, connectionConfig=${login.connectionConfig}"
            Logger2.log(LogCategory.CONNECTION,
                LogLevel.DEBUG   to "Socket receive: LOGI: {$originalCommandInfo)",
                LogLevel.INTERNAL to "LOGI succeeded(command: ${login.commandType})"
            )
        } else {
            Logger2.log(LogCategory.CONNECTION,
                LogLevel.DEBUG to "Socket command parsed to (command: ${commands.joinToString { it.javaClass.simpleName }})",
                LogLevel.DEV   to "Socket receive: $payload",
            )
        }
    }

    override fun onFailed(webSocketId: String, unexpectedly: Boolean, dnsLookUpResult: DnsResolutionState?, e: SendbirdException) {
        ackHandler.socketDisconnected()
        resetConnections()
    }
}
