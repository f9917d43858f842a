/*
 * Sends outgoing commands on commandFlow and routes incoming events to handlers chosen by event
 * type. Incoming events are also matched against waiters that send has registered. When a send has
 * a filter, it adds a ResponseHandler under the mutex and then suspends until processServerEvent
 * completes that waiter with a matching event, or until 30 seconds pass.
 */
package app.realtime

import logging.ConversationLogger
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RealtimeServerConnection(
    private val logger: ConversationLogger,
    private val handlers: Map<KClass<*>, EventHandler<*>>,
) {

    /**
     * Pairs a reply predicate with the deferred that the waiting send awaits.
     */
    private data class ResponseHandler(
        val whenever: (ConversationEvent) -> Boolean,
        val deferred: CompletableDeferred<ConversationEvent?>
    )

    private val pendingResponses = mutableListOf<ResponseHandler>()
    private val mutex = Mutex()

    /**
     * The lookup uses the event's exact runtime class, so a handler registered for a supertype is
     * not found.
     */
    private fun <T : ConversationEvent> findHandler(
        handlers: Map<KClass<*>, EventHandler<*>>,
        type: KClass<out T>
    ): EventHandler<T>? {
        @Suppress("UNCHECKED_CAST")
        return handlers[type] as? EventHandler<T>
    }

    suspend fun processServerEvent(event: ConversationEvent) {
        val type = event::class
        // Find handler registered for the event type
        val handler = findHandler(handlers, type)

        if (handler != null) {
            logger.logReceived(event)
            val communication = this
            // Handler instances are shared, so the lateinit connection is set here, before handle
            // can read it.
            handler.communication = communication
            handler.handle(event)
        }

        var responded = false
        // Waiters are scanned in the order they were registered. Only the first one whose
        // predicate accepts the event is completed and removed, so one event answers at most one
        // send.
        mutex.withLock {
            val iterator = pendingResponses.iterator()
            while (iterator.hasNext()) {
                val outcome = iterator.next()
                if (outcome.whenever(event)) {
                    if (outcome.deferred.isActive) {
                        outcome.deferred.complete(event)
                    }
                    iterator.remove()
                    responded = true
                    break
                }
            }
        }
        // An event is logged as unhandled only when neither a type handler nor a waiter took it.
        if (responded) {
            logger.logHandled(event)
        } else if (handler == null) {
            logger.logUnhandled(event)
        }
    }

    /**
     * The flow keeps no replay, so commands emitted while nothing collects are dropped.
     */
    private val commandEvents = MutableSharedFlow<ConversationCommand>(extraBufferCapacity = 256)
    val commandFlow = commandEvents.asSharedFlow()

    suspend fun send(message: ConversationCommand, configure: SendConfig.() -> Unit = {}) {
        val config = SendConfig().apply(configure)
        val response = CompletableDeferred<ConversationEvent?>()

        // The waiter is registered before the emit, so a reply that arrives right away still finds
        // it.
        config.filter?.let { filter ->
            mutex.withLock {
                pendingResponses.add(ResponseHandler(filter, response))
            }
        }

        commandEvents.emit(message)
        logger.logSent(message)

        if (config.filter == null) {
            response.complete(null)
            return
        }

        try {
            val responseEvent = withTimeoutOrNull(30_000) { response.await() }
            if (responseEvent != null) {
                config.responseHandler?.invoke(responseEvent)
            } else {
                response.complete(null)
                logger.logTimeout(message)
                config.onFailure?.invoke(RuntimeException("Timeout waiting for response"))
            }
        } catch (throwable: Throwable) {
            config.onFailure?.invoke(throwable)
            response.completeExceptionally(throwable)
            throw throwable
        } finally {
            // The waiter is removed by identity on every outcome, so a timed-out or failed send
            // leaves no entry behind.
            mutex.withLock { pendingResponses.removeAll { it.deferred === response } }
        }
    }
}
