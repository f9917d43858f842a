package com.renvalio.ordersapi.data.aws.facade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.basket5.SubscriptionEvent
import app.pubnub.datasource.parseDorleNiaMessage
import app.pubnub.datasource.parseOrderMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import java.util.UUID
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap
import order.tracking.DorleNiaMessageMapper
import order.tracking.OrderMessageMapper
import realtime.mqtt.RealtimeConnectionManager

/**
 * The order topics on the AWS IoT MQTT connection that [connectionManager] holds: each subscribe
 * registers its topic, which is subscribed on the connection once it is Connected (and again after
 * it resumes); each message on a topic reaches every collector of that topic, parsed as the topic
 * type's message.
 */
class AwsRealtimeService(
    private val connectionManager: RealtimeConnectionManager,
    private val gson: Gson,
    private val dorleNiaGson: Gson,
    private val orderMessageMapper: OrderMessageMapper,
    private val dorleNiaMapper: DorleNiaMessageMapper,
    private val crashLogger: CrashLogger,
) {

    /** One collector's subscription: its topic type and the events handed to it. */
    class SubscriptionInfo(val topicType: TopicType) {
        val events = MutableSharedFlow<SubscriptionEvent>(replay = 1, extraBufferCapacity = 16)
    }

    private val driverLocationJson = Json { ignoreUnknownKeys = true }

    /** The subscriptions, by id; several may share one topic. */
    private val subscriptions = ConcurrentHashMap<String, Pair<String, SubscriptionInfo>>()

    /** The topics subscribed on the current connection; emptied when the connection drops. */
    private val connectionJob: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Orders subscribing and unsubscribing of topics on the connection. */
    private val topicLock = Mutex()

    /**
     * The events of one order's topic. The topic is subscribed at once when the connection is up,
     * else when it comes up; the subscription ends when the collector stops.
     */
    fun subscribe(topicType: TopicType, orderId: String, userId: String): Flow<SubscriptionEvent> = flow {
        val topic = "customers/$userId/orders/$orderId/${topicType.key}"
        val subscriptionId = UUID.randomUUID().toString()
        val subscriptionInfo = SubscriptionInfo(topicType)
        subscriptions[subscriptionId] = topic to subscriptionInfo
        try {
            (connectionManager.state.value as? RealtimeConnectionManager.ConnectionState.Connected)
                ?.let { subscribeTopics(it) }
            emitAll(subscriptionInfo.events)
        } catch (e: Throwable) {
            SubscribeErrorHandler(subscriptionId, subscriptionInfo, topic).invoke(this, e)
            throw e
        }
    }

    /** Subscribes, on the connected client, each registered topic not yet subscribed on it. */
    suspend fun subscribeTopics(state: RealtimeConnectionManager.ConnectionState.Connected) {
        topicLock.withLock {
            subscriptions.values.map { it.first }.distinct().filter { connectionJob.add(it) }.forEach { topic ->
                runCatching {
                    state.client.subscribe(topic) { payload -> onMessage(topic, payload) }
                }.onFailure {
                    connectionJob.remove(topic)
                    DebugLog.logWarning("AWS MQTT Logs", "Subscribing to $topic failed: ${it.message}")
                }
            }
        }
    }

    /** After the connection resumes, its topics are subscribed again. */
    private suspend fun resubscribe(state: RealtimeConnectionManager.ConnectionState.Connected) {
        connectionJob.clear()
        subscribeTopics(state)
    }

    /** The connection belongs to the signed-in customer, so a change of customer drops it. */
    suspend fun onCustomerIdChanged() {
        ConnectionInterruptedHandler().invoke()
    }

    /**
     * Ends one subscription; the last subscription of a topic unsubscribes the topic on the
     * connection.
     */
    private suspend fun subscriptionCounts(subscriptionId: String, subscriptionInfo: SubscriptionInfo, topic: String) {
        subscriptions.remove(subscriptionId)
        topicLock.withLock {
            if (subscriptions.values.none { it.first == topic } && connectionJob.remove(topic)) {
                (connectionManager.state.value as? RealtimeConnectionManager.ConnectionState.Connected)
                    ?.let { state -> runCatching { state.client.unsubscribe(topic) } }
            }
        }
        DebugLog.logVerbose("AWS MQTT Logs", "${subscriptionInfo.topicType.key} subscription ended for $topic")
    }

    private fun onMessage(topic: String, payload: String) {
        subscriptions.values.filter { it.first == topic }.forEach { (_, info) ->
            parse(info.topicType, payload)?.let { info.events.tryEmit(SubscriptionEvent.OnMessageReceived(it)) }
        }
    }

    /** The topic type's message, or null for a payload that does not parse or is not supported. */
    private fun parse(topicType: TopicType, payload: String): Any? {
        val json = runCatching { JsonParser.parseString(payload) }
            .onFailure { crashLogger.logHandledException(it) }
            .getOrNull() ?: return null
        return when (topicType) {
            TopicType.OrderMessage -> json.parseOrderMessage(null, crashLogger, gson, "AwsRealtimeService")
                ?.takeIf { it.isSupportedMessageType() }
                ?.let { orderMessageMapper.map(it) }
            TopicType.DorleNia -> json.parseDorleNiaMessage(null, crashLogger, dorleNiaGson)
                ?.takeIf { it.messageType.isNotEmpty() }
                ?.let { dorleNiaMapper.map(it) }
            // The driver location's fields are named for kotlinx serialization (its @SerialName keys).
            TopicType.DriverLocation -> runCatching { driverLocationJson.decodeFromString(DriverLocationResponse.serializer(), payload) }
                .onFailure { crashLogger.logHandledException(it) }
                .getOrNull()
        }
    }

    /**
     * Suspends until the connection manager reports a connected state.
     */
    inner class ConnectionStateAwaiter {

        inner class ConnectedStateCheck {
            suspend operator fun invoke(
                connectionState: RealtimeConnectionManager.ConnectionState
            ) = connectionState is RealtimeConnectionManager.ConnectionState.Connected
        }

        suspend operator fun invoke(scope: CoroutineScope): RealtimeConnectionManager.ConnectionState {
            // Returns the first emitted state that is Connected and waits with no timeout until
            // one arrives.
            return connectionManager.state.first {
                ConnectedStateCheck().invoke(it)
            }
        }
    }

    inner class ConnectionInterruptedHandler {
        suspend operator fun invoke() {
            connectionManager.handleDisconnect()
            connectionJob.clear()
        }
    }

    inner class ConnectionResumedHandler {
        suspend operator fun invoke() {
            // Reads only the current value and does not wait, so a state still settling is handled
            // by the single retry below.
            val state = connectionManager.state.value

            if (state is RealtimeConnectionManager.ConnectionState.Connected) {
                resubscribe(state)
                return
            }

            DebugLog.logEvent(
                "AWS MQTT Logs",
                "Resumed, but manager state is not Connected. Retrying subscription in 1s."
            )

            // There is one retry only. If the state is still not Connected after 1000 ms, the
            // handler returns without resubscribing.
            delay(1000)

            // Read again because the state may have changed during the delay.
            val retryState = connectionManager.state.value

            if (retryState is RealtimeConnectionManager.ConnectionState.Connected) {
                resubscribe(retryState)
            }
        }
    }


    inner class SubscribeErrorHandler(
        private val subscriptionId: String,
        private val subscriptionInfo: SubscriptionInfo,
        private val topic: String
    ) {
        inner class SubscribeAction {
            suspend operator fun invoke() {
                subscriptionCounts(subscriptionId, subscriptionInfo, topic)
            }
        }


        suspend operator fun invoke(collector: FlowCollector<SubscriptionEvent>, e: Throwable) {
            // Runs to the end even if the collecting coroutine is being cancelled
            withContext(NonCancellable) {
                SubscribeAction().invoke()
            }
        }
    }

}
