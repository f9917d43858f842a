/*
 * Turns PubNub callbacks into SubscriptionEvent values on one shared flow, for either the courier
 * chat source (DorleNiaSource) or the order message source. Status changes go through
 * handlePubNubStatus, which forwards events, replays chat history after subscribing, and schedules
 * a delayed reconnect after a timeout or unexpected disconnect. Incoming JSON is parsed with the
 * Gson for its source, mapped, and emitted; payloads that fail to parse are logged and dropped.
 * Every emission uses tryEmit, which never suspends and whose result is ignored, so an event the
 * flow cannot take at once is lost.
 */
package app.pubnub.datasource

import app.basket5.SubscriptionEvent
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.realtime2.PubNubLogger
import app.realtime2.RealtimeEventType
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.pubnub.datasource.PubNubDataSource.DataSourceType
import com.renvalio.ordersapi.domain.model.DorleNiaMessageResponse
import com.renvalio.ordersapi.domain.model.OrderMessageResponse
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.history.PNHistoryItemResult
import com.pubnub.api.models.consumer.history.PNHistoryResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import order.tracking.DorleNiaMessageMapper
import order.tracking.OrderMessageMapper

private const val PUBNUB_RECONNECT_DELAY_SECONDS = 5

/**
 * 5 seconds becomes 5000 ms; every reconnect attempt below waits this long.
 */
val reconnectDelayMillis: Long = TimeUnit.SECONDS.toMillis(PUBNUB_RECONNECT_DELAY_SECONDS.toLong())

/**
 * Status handling is always given dorleNiaGson, so history replay parses with the chat Gson, while
 * live messages pick dorleNiaGson or gson by dataSource.
 */
fun createChatFlow(
    flow: MutableSharedFlow<SubscriptionEvent>,
    crashLogger: CrashLogger,
    orderMessageMapper: OrderMessageMapper,
    gson: Gson,
    dorleNiaGson: Gson,
    tag: String,
    pubNub: PubNub,
    scope: CoroutineScope,
    dataSource: DataSourceType,
    pubNubFacade: PubNubFacade,
    dorleNiaMapper: DorleNiaMessageMapper,
    pubNubKey: PubNubFacade.PubNubKey,
    pubNubLogger: PubNubLogger
): PubNubListener = PubNubListener(
    onPubNubStatusChanged = { status ->
        handlePubNubStatus(
            pubNubStatus = status,
            pubNub = pubNub,
            scope = scope,
            pubNubFacade = pubNubFacade,
            flow = flow,
            crashLogger = crashLogger,
            gson = dorleNiaGson,
            dorleNiaMapper = dorleNiaMapper,
            tag = tag,
            dataSource = dataSource,
            pubNubLogger = pubNubLogger
        )
    },
    onMessageReceived = { message, timetoken ->
        onMessageReceived(
            tag = tag,
            dataSource = dataSource,
            pubNubLogger = pubNubLogger,
            crashLogger = crashLogger,
            dorleNiaGson = dorleNiaGson,
            gson = gson,
            dorleNiaMapper = dorleNiaMapper,
            flow = flow,
            orderMessageMapper = orderMessageMapper,
            jsonMessage = message,
            timeToken = timetoken
        )
    },
    pubNubKey = pubNubKey
)

private fun handlePubNubStatus(
    pubNubStatus: SubscriptionEvent,
    pubNub: PubNub,
    scope: CoroutineScope,
    pubNubFacade: PubNubFacade,
    flow: MutableSharedFlow<SubscriptionEvent>,
    crashLogger: CrashLogger,
    gson: Gson,
    dorleNiaMapper: DorleNiaMessageMapper,
    tag: String,
    dataSource: DataSourceType,
    pubNubLogger: PubNubLogger
) {
    DebugLog.logVerbose(tag, "$dataSource - PubNub status changed: $pubNubStatus")
    when (pubNubStatus) {
        // OnSubscribed is emitted before history is requested, so collectors see it ahead of any
        // replayed chat messages.
        SubscriptionEvent.OnSubscribed -> {
            pubNubLogger.logStatus(RealtimeEventType.SUBSCRIBED, "PubNub Status: $pubNubStatus")
            flow.tryEmit(pubNubStatus)
            when (dataSource) {
                DataSourceType.DorleNiaSource -> pubNubFacade.fetchHistory(pubNub) {
                    onHistoryResult(
                        pubNubResults = it,
                        flow = flow,
                        crashLogger = crashLogger,
                        gson = gson,
                        dorleNiaMapper = dorleNiaMapper,
                        pubNubLogger = pubNubLogger
                    )
                }
                // Order messages get no history replay; only live messages reach the flow.
                DataSourceType.OrderMessageSource -> Unit
            }
        }
        is SubscriptionEvent.OnMessageReceived<*>, SubscriptionEvent.Empty -> flow.tryEmit(pubNubStatus)
        // The channel list is read only for the log line. Each of these events launches its own
        // delayed reconnect in scope, so several timeouts in a row queue several reconnect
        // attempts.
        SubscriptionEvent.OnTimeout,
        SubscriptionEvent.OnUnexpectedDisconnect -> {
            pubNubLogger.logStatus(RealtimeEventType.CONNECTION_INTERRUPTED, "PubNub Status: $pubNubStatus")
            val channels = pubNub.subscribedChannels
            DebugLog.logVerbose(tag, "$dataSource - Reconnecting to $channels")
            scope.launch {
                delay(reconnectDelayMillis)
                // A failed reconnect is logged but not retried from here; another attempt happens
                // only if PubNub reports another timeout or disconnect.
                runCatching { pubNub.reconnect() }
                    .onFailure { throwable ->
                        crashLogger.logHandledException(throwable, false)
                        pubNubLogger.logError(
                            message = "PubNub reconnection failed",
                            throwable = throwable,
                            event = RealtimeEventType.CONNECTION_FAILED
                        )
                    }
            }
        }
        is SubscriptionEvent.OnUnsubscribeAll -> {
            pubNubLogger.logStatus(RealtimeEventType.UNSUBSCRIBED, "PubNub Status: $pubNubStatus")
            flow.tryEmit(pubNubStatus)
        }
    }
}

private fun onHistoryResult(
    pubNubResults: PNHistoryResult,
    flow: MutableSharedFlow<SubscriptionEvent>,
    crashLogger: CrashLogger,
    gson: Gson,
    dorleNiaMapper: DorleNiaMessageMapper,
    pubNubLogger: PubNubLogger
) {
    processHistory(pubNubResults, crashLogger, gson, flow, dorleNiaMapper, pubNubLogger)
}

private fun onMessageReceived(
    tag: String,
    dataSource: DataSourceType,
    pubNubLogger: PubNubLogger,
    crashLogger: CrashLogger,
    dorleNiaGson: Gson,
    gson: Gson,
    dorleNiaMapper: DorleNiaMessageMapper,
    flow: MutableSharedFlow<SubscriptionEvent>,
    orderMessageMapper: OrderMessageMapper,
    jsonMessage: JsonElement,
    timeToken: Long?
) {
    DebugLog.logVerbose(tag, "$dataSource - PubNub message received: $jsonMessage")

    // orderId is null for non-object payloads and for objects without an orderId key; it only tags
    // log entries.
    val orderId = if (jsonMessage.isJsonObject) {
        jsonMessage.asJsonObject.get("orderId")?.asString
    } else null
    // The full JSON text is logged as the decoded message.
    pubNubLogger.logMessageReceived(
        message = jsonMessage.toString(),
        orderId = orderId
    )

    when (dataSource) {
        // Live courier chat messages skip the isKnownMessageType filter that history applies. Only
        // an empty messageType is rejected, in sendDorleNiaMessage.
        DataSourceType.DorleNiaSource -> {
            // No PubNub logger is passed, so a chat parse failure reaches only the crash logger,
            // and the message is silently skipped.
            jsonMessage
                .parseDorleNiaMessage(timeToken, crashLogger, dorleNiaGson)
                ?.let { sendDorleNiaMessage(it, dorleNiaMapper, flow) }
        }

        // The elvis branch runs only when parsing returned null, since sendOrderMessage yields
        // Unit. A payload that failed to parse is therefore logged once by parseOrderMessage and
        // again here as a null body.
        DataSourceType.OrderMessageSource ->
            jsonMessage.parseOrderMessage(timeToken, crashLogger, gson, tag, pubNubLogger, orderId)
                ?.let { sendOrderMessage(it, flow, orderMessageMapper) }
                ?: run {
                    val exception = NullPointerException("PubNub sent a null order status")
                    crashLogger.logHandledException(exception)
                    pubNubLogger.logError(
                        message = "Received NULL order message body",
                        orderId = orderId,
                        throwable = exception
                    )
                }
    }
}

/**
 * Example: messageType "" or null fails before isSupportedMessageType is consulted; a non-empty
 * but unsupported type also fails, and the message is dropped without logging.
 */
private fun isValidOrderMessage(newMessage: OrderMessageResponse?): Boolean =
    newMessage != null && !newMessage.messageType.isNullOrEmpty() && newMessage.isSupportedMessageType()

/**
 * Keeps one message per messageType, the one latest in the history list's original order. Example:
 * types [X(t1), S(t2), X(t3)] become [X(t3), S(t2), X(t1)] when reversed, [X(t3), S(t2)] after
 * distinctBy, and [S(t2), X(t3)] after the sort when S is ChatStatusUpdated. Unparseable entries
 * are logged through pubNubLogger and removed by mapNotNull.
 */
fun processHistory(
    pubNubResults: PNHistoryResult,
    crashLogger: CrashLogger,
    gson: Gson,
    flow: MutableSharedFlow<SubscriptionEvent>,
    dorleNiaMapper: DorleNiaMessageMapper,
    pubNubLogger: PubNubLogger
) {
    pubNubResults
        .messages
        .mapNotNull { pubNubMessage: PNHistoryItemResult ->
            pubNubMessage.entry.parseDorleNiaMessage(
                timeToken = pubNubMessage.timetoken,
                crashLogger = crashLogger,
                gson = gson,
                pubNubLogger = pubNubLogger
            )
        }
        .filter { it.isKnownMessageType }
        .reversed()
        .distinctBy { it.messageType }
        // Chat status updates are emitted before the other message types
        .sortedWith { o1, o2 ->
            compareValues(o2.messageType == "ChatStatusUpdated", o1.messageType == "ChatStatusUpdated")
        }
        .forEach { message -> sendDorleNiaMessage(message, dorleNiaMapper, flow) }
}

/**
 * Shared by live and history paths; a response with an empty messageType is never mapped or
 * emitted.
 */
private fun sendDorleNiaMessage(
    dorleNiaMessageResponse: DorleNiaMessageResponse,
    dorleNiaMapper: DorleNiaMessageMapper,
    eventFlow: MutableSharedFlow<SubscriptionEvent>
) {
    if (dorleNiaMessageResponse.messageType.isNotEmpty()) {
        eventFlow.tryEmit(SubscriptionEvent.OnMessageReceived(
            message = dorleNiaMapper.map(dorleNiaMessageResponse)
        ))
    }
}

private fun sendOrderMessage(
    orderMessageResponse: OrderMessageResponse,
    flow: MutableSharedFlow<SubscriptionEvent>,
    orderMessageMapper: OrderMessageMapper
) {
    if (isValidOrderMessage(orderMessageResponse)) {
        flow.tryEmit(SubscriptionEvent.OnMessageReceived(orderMessageMapper.map(orderMessageResponse)))
    }
}

/**
 * The parsed object gets the PubNub timetoken before it is returned. On failure, the wrapping
 * exception carries the original only as text in its message, not as a cause, and null is
 * returned.
 */
fun JsonElement.parseDorleNiaMessage(
    timeToken: Long?,
    crashLogger: CrashLogger,
    gson: Gson,
    pubNubLogger: PubNubLogger? = null,
    orderId: String? = null
): DorleNiaMessageResponse? =
    runCatching { gson.fromJson(this, DorleNiaMessageResponse::class.java).also { it.timeToken = timeToken } }
        .onFailure { exception ->
            val parseException =
                Exception("PubNubDorleNia Json Parse Error Impacts courier chat in Order Details $exception")
            crashLogger.logHandledException(parseException)
            pubNubLogger?.logError(
                message = "Failed to parse Courier Chat JSON",
                orderId = orderId,
                throwable = parseException
            )
        }.getOrNull()

/**
 * Unlike the chat parser, the raw JSON is recorded as a crash breadcrumb under tag before the
 * original exception is logged unwrapped.
 */
fun JsonElement.parseOrderMessage(
    timeToken: Long?,
    crashLogger: CrashLogger,
    gson: Gson,
    tag: String,
    pubNubLogger: PubNubLogger? = null,
    orderId: String? = null
): OrderMessageResponse? =
    runCatching { gson.fromJson(this, OrderMessageResponse::class.java).also { it.timeToken = timeToken } }
        .onFailure { exception ->
            crashLogger.logBreadcrumb(tag, this.toString())
            crashLogger.logHandledException(exception)
            pubNubLogger?.logError(
                message = "Failed to parse Order Message JSON",
                orderId = orderId,
                throwable = exception
            )
        }.getOrNull()
