/*
 * Opens an authenticated websocket to the realtime chat endpoint and runs two concurrent loops
 * over the session until the server side ends. One loop serialises commands from the connection's
 * command flow into text frames. The other reassembles text frames, decodes each into an event and
 * hands it to the connection and a callback. connect waits up to 2000 ms for a ready call-state
 * event, then calls onConnected, waits for the incoming loop to finish and cancels the outgoing
 * loop. HTTP failures during the handshake are turned into RealtimeCallException subtypes, and an
 * opened session is closed on every exit path.
 */
package com.privomex.assistant.sdk.clients.realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.assistant.Logger2
import realtime.RealtimeConfig
import app.realtime.RealtimeServerConnection

internal class RealtimeClient(
    private val client: HttpClient,
    private val host: String
) {
    /**
     * Optional values are left out of the request rather than sent empty: Personalise only when
     * true, and each session id only when non-null.
     */
    private fun HttpRequestBuilder.configureSession(
        authToken: String,
        personalise: Boolean,
        hasUserConsent: Boolean,
        userAnalyticsId: String,
        installId: String,
        analyticalSessionId: String?,
        chatSessionId: String?
    ) {
        url("${RealtimeConfig.websocketBase(host)}/chat/realtime")
        header(HttpHeaders.Authorization, "Bearer $authToken")
        if (personalise) header("Personalise", "true")
        // Unlike Personalise, this header is always sent, with the boolean as its text, either
        // "true" or "false".
        header("x-je-user-consent", hasUserConsent)
        header("x-je-ua-id", userAnalyticsId)
        header("x-je-install-id", installId)
        if (analyticalSessionId != null) {
            header("x-jet-analytical-session-id", analyticalSessionId)
        }
        if (chatSessionId != null) {
            header("x-jet-chat-session-id", chatSessionId)
        }
        header("x-jet-client-version", "3.0.0")
    }
    /**
     * Suspends for the whole life of the connection and returns only after the server side of the
     * session has ended.
     */
    suspend fun connect(
        authToken: String,
        hasUserConsent: Boolean,
        userAnalyticsId: String,
        analyticalSessionId: String?,
        installId: String,
        personalise: Boolean = false,
        connection: RealtimeServerConnection,
        onConnected: (suspend () -> Unit),
        onServerEvent: (ConversationEvent) -> Unit = {  },
        sessionId: String? = null
    ){
        try {
            // The catch clauses below map the Ktor response exceptions that this handshake can
            // raise.
            val session = client.webSocketSession { configureSession(authToken, personalise, hasUserConsent, userAnalyticsId, installId, analyticalSessionId, sessionId) }
            try {
                // Both frame loops are children of this scope, so the block returns only when both
                // have finished, and a failure in either one cancels the other and propagates out.
                coroutineScope {
                    val coroutine = ConnectCoroutine(connection, onConnected, onServerEvent, session)
                    coroutine.run(this)
                }
            } finally {
                // runCatching keeps a failing close from hiding the exception or normal return
                // already under way.
                runCatching { session.close() }
            }
        } catch (e: RedirectResponseException) {
            // 3xx
            Logger2.e(tag = "RealtimeClient", message = "❌ Unexpected redirect during WS handshake: ${e.response.status}")
            throw RealtimeCallException.RedirectResponseException(e)
        } catch (e: ServerResponseException) {
            // 5xx - server error responding to the handshake
            Logger2.e(tag = "RealtimeClient", message = "❌ Server error during WS handshake: ${e.response.status}")
            throw RealtimeCallException.ServerResponseException(e)
        } catch (e: ClientRequestException) {
            // 4xx - client-side issue (e.g., invalid token, missing headers, bad route)
            val status = e.response.status
            // The body is read only for the log; if reading it fails, an empty string is logged
            // instead.
            val bodyText = try { e.response.bodyAsText() } catch (ex: Exception) { "" } // best-effort
            Logger2.e(tag = "RealtimeClient", message = "❌ WebSocket handshake failed: $status\n$bodyText")
            if (status == HttpStatusCode.Unauthorized) {
                throw RealtimeCallException.AuthorizationException(e)
            }
            // Fallback for other 4xx
            throw RealtimeCallException.UnhandledHttpStatusCodeException(status.value.toString(), e)
        } catch (e: Exception) {
            // Exceptions that are already mapped, such as Disconnected from the incoming loop, are
            // rethrown unchanged instead of being wrapped a second time.
            if (e is RealtimeCallException) throw e
            throw RealtimeCallException.UnhandledException(e)
        }
    }

    /**
     * Ties the two loops together for one session and owns the ready signal that the incoming loop
     * completes.
     */
    private inner class ConnectCoroutine(
        private val connection: RealtimeServerConnection,
        private val onConnected: suspend () -> Unit,
        private val onServerEvent: (ConversationEvent) -> Unit,
        private val session: DefaultClientWebSocketSession
    ) {
        /**
         * Completed at most once, either by a ready event or by the incoming loop ending.
         */
        private val readyDeferred = CompletableDeferred<Unit>()
        suspend fun run(scope: CoroutineScope) {
            val outgoingJob = scope.launch {
                OutgoingFrameLoop(session)
                    .run(connection)
            }
            val incomingJob = scope.launch {
                IncomingFrameLoop(session, readyDeferred, connection, onServerEvent)
                    .run()
            }
            // withTimeoutOrNull returns null only on timeout. Because the incoming loop completes
            // the deferred in its finally block, a server that closes early ends this wait at once
            // rather than after the full 2000 ms.
            val observedReady = withTimeoutOrNull(2000) { readyDeferred.await() } != null
            if (!observedReady) {
                Logger2.d(
                    tag = "RealtimeClient",
                    message = "Handshake ready signal not observed within 2000ms; proceeding anyway."
                )
            }
            // Called exactly once per connect, after a ready event, after the incoming loop ends,
            // or after the timeout.
            onConnected()
            // Commands keep flowing until the server side closes; only then is the outgoing loop
            // cancelled.
            incomingJob.join()
            // Once the server side has finished, stop sending
            outgoingJob.cancelAndJoin()
        }
    }

    private inner class IncomingFrameLoop(
        private val session: DefaultClientWebSocketSession,
        private val readyDeferred: CompletableDeferred<Unit>,
        private val connection: RealtimeServerConnection,
        private val onServerEvent: (ConversationEvent) -> Unit
    ) {
        /**
         * Holds the text of a fragmented message across frames and is cleared after each final
         * fragment; non-text frames leave it untouched.
         */
        private val buffer = StringBuilder()

        private inner class IncomingFrameCollector : FlowCollector<Frame> {
            override suspend fun emit(frame: Frame) {
                when (frame) {
                    is Frame.Text -> {
                        // Accumulate fragments until we have a full message
                        buffer.append(frame.readText())
                        // Only the last fragment triggers decoding. For example, frames '{"a"' and
                        // ':1}' with fin set on the second are decoded once, as '{"a":1}'.
                        if (frame.fin) {
                            val raw = buffer.toString()
                            buffer.clear()
                            try {
                                // A decoding failure, or an exception from either handler below,
                                // is logged and that message is dropped while the loop keeps
                                // reading.
                                val serverEvent = RealtimeConfig.json().decodeFromString<ConversationEvent>(raw)
                                // A call-state event whose function or text starts with "ready" marks the handshake as ready
                                if (!readyDeferred.isCompleted && serverEvent is ConversationEvent.CallStateEvent) {
                                    val fn = serverEvent.function
                                    val inspectReady = fn?.startsWith("ready", ignoreCase = true) == true || serverEvent.text.startsWith("ready", ignoreCase = true)
                                    if (inspectReady) {
                                        readyDeferred.complete(Unit)
                                        Logger2.d(
                                            tag = "RealtimeClient",
                                            message = "Handshake ready event received (function=${serverEvent.function}, text=${serverEvent.text})"
                                        )
                                    }
                                }

                                // The connection sees each event before the caller's callback
                                // does.
                                connection.processServerEvent(serverEvent)
                                onServerEvent(serverEvent)
                            } catch (e: Exception) {
                                Logger2.d(
                                    tag = "RealtimeClient",
                                    message = "❌ Error decoding JSON: $raw\n${e.stackTraceToString()}"
                                )
                            }
                        }
                    }

                    else -> { /* ignore non-text frames from server */
                    }
                }
            }
        }

        /**
         * The flow consumes the session's incoming channel and finishes normally when that channel
         * closes.
         */
        suspend fun run() {
            try {
                session
                    .incoming
                    .consumeAsFlow()
                    .collect(IncomingFrameCollector())
            } catch (e: Exception) {
                Logger2.d(tag = "RealtimeClient", message = "Error in oai server frames: ${e.stackTraceToString()}")
                // Any failure while reading frames becomes Disconnected, which fails the scope in
                // connect and is rethrown there unchanged.
                throw RealtimeCallException.Disconnected(e)
            } finally {
                // Releases the wait in ConnectCoroutine even when no ready event ever arrived.
                if (!readyDeferred.isCompleted) {
                    readyDeferred.complete(Unit)
                }
            }
        }
    }

    private inner class OutgoingFrameLoop(
        private val session: DefaultClientWebSocketSession
    ) {
        // Loop over outbound messages and send to server
        suspend fun run(connection: RealtimeServerConnection) {
            try {
                val collector: FlowCollector<ConversationCommand> = FlowCollector {
                    try {
                        // Encoded against the ConversationCommand type rather than the runtime
                        // subclass.
                        val raw = RealtimeConfig.json().encodeToString<ConversationCommand>(it)
                        session.send(Frame.Text(raw))
                    } catch (e: Exception) {
                        Logger2.d(tag = "RealtimeClient", message = "Error processing message: ${e.message}")
                        // Rethrowing ends the collection, and the exception then fails the
                        // enclosing scope in connect, which also cancels the incoming loop.
                        throw e
                    }
                }
                connection
                    .commandFlow
                    .collect(collector)
            } catch (e: Exception) {
                // Also logs the cancellation caused by cancelAndJoin before rethrowing it.
                Logger2.d(tag = "RealtimeClient", message = "Error in messageFlow: ${e.stackTraceToString()}")
                throw e
            }
        }
    }
}
