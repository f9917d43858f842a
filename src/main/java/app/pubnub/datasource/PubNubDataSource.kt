/*
 * Keeps one shared PubNub connection per channel name and key pair, hands out flows of
 * SubscriptionEvent for it, and closes the connection when its last collector ends. subscribe
 * builds, inside computeIfAbsent, a replaying MutableSharedFlow, a client from the facade and a
 * listener from callbackFactory, then wraps the flow with a subscriber counter. pubNubs and flows
 * are filled together on creation and cleared together when the count reaches zero.
 * fetchOrderMessages reuses whatever client subscribe stored for the key.
 */
package app.pubnub.datasource

import app.basket5.SubscriptionEvent
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.pubnub.datasource.PubNubFacade.PubNubKey
import app.realtime2.PubNubLogger
import com.google.gson.Gson
import com.renvalio.ordersapi.domain.model.OrderMessageResponse
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.history.PNHistoryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import order.tracking.DorleNiaMessageMapper
import order.tracking.OrderMessageMapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * callbackFactory turns a flow, its client, the source type and the key into the listener for that
 * channel; the same listener instance is removed again on close.
 */
class PubNubDataSource(
    private val gson: Gson,
    private val crashLogger: CrashLogger,
    private val callbackFactory:
        (
            MutableSharedFlow<SubscriptionEvent>,
            PubNub,
            DataSourceType,
            PubNubKey,
        ) -> PubNubListener,
    private val pubNubFacade: PubNubFacade,
) {

    val pubNubs: ConcurrentHashMap<PubNubKey, PubNub> = ConcurrentHashMap()
    /**
     * Holds the counted wrapper rather than the MutableSharedFlow, so callers can collect but not
     * emit.
     */
    val flows: ConcurrentHashMap<PubNubKey, Flow<SubscriptionEvent>> = ConcurrentHashMap()

    /**
     * Builds callbackFactory from the mappers, Gsons, scope and logger, so each new channel gets a
     * listener from createSource that shares these dependencies.
     */
    constructor(
        gson: Gson,
        dorleNiaGson: Gson,
        crashLogger: CrashLogger,
        orderMessageMapper: OrderMessageMapper,
        scope: CoroutineScope,
        dorleNiaMapper: DorleNiaMessageMapper,
        pubNubFacade: PubNubFacade,
        pubNubLogger: PubNubLogger,
    ) : this(
        gson = gson,
        crashLogger = crashLogger,
        callbackFactory = {
            flow: MutableSharedFlow<SubscriptionEvent>,
            pubNub: PubNub,
            dataSourceType: DataSourceType,
            pubNubKey: PubNubKey,
            ->
            createSource(
                crashLogger = crashLogger,
                orderMessageMapper = orderMessageMapper,
                gson = gson,
                dorleNiaGson = dorleNiaGson,
                scope = scope,
                pubNubFacade = pubNubFacade,
                dorleNiaMapper = dorleNiaMapper,
                pubNubLogger = pubNubLogger,
                flow = flow,
                pubNub = pubNub,
                dataSource = dataSourceType,
                pubNubKey = pubNubKey,
            )
        },
        pubNubFacade = pubNubFacade,
    )

    companion object {
        private fun createSource(
            crashLogger: CrashLogger,
            orderMessageMapper: OrderMessageMapper,
            gson: Gson,
            dorleNiaGson: Gson,
            scope: CoroutineScope,
            pubNubFacade: PubNubFacade,
            dorleNiaMapper: DorleNiaMessageMapper,
            pubNubLogger: PubNubLogger,
            flow: MutableSharedFlow<SubscriptionEvent>,
            pubNub: PubNub,
            dataSource: DataSourceType,
            pubNubKey: PubNubKey,
        ): PubNubListener =
            createChatFlow(
                flow = flow,
                crashLogger = crashLogger,
                orderMessageMapper = orderMessageMapper,
                gson = gson,
                dorleNiaGson = dorleNiaGson,
                tag = "NewPubNubServiceDataSource",
                pubNub = pubNub,
                scope = scope,
                dataSource = dataSource,
                pubNubFacade = pubNubFacade,
                dorleNiaMapper = dorleNiaMapper,
                pubNubKey = pubNubKey,
                pubNubLogger = pubNubLogger,
            )

        // Parses each entry with its timetoken, drops entries that parse to null, and keeps only
        // messageType "OrderRouteUpdated". For example, three entries (one unparseable, one route
        // update, one of another type) yield a one-element list. onSuccess is called even when the
        // list is empty.
        private fun handleHistory(
            d: PubNubDataSource,
            onSuccess: (List<OrderMessageResponse>) -> Unit,
            result: PNHistoryResult,
        ) {
            val response =
                result.messages.mapNotNull {
                    it.entry.parseOrderMessage(
                        it.timetoken,
                        d.crashLogger,
                        d.gson,
                        tag = "NewPubNubServiceDataSource",
                    )
                }
            onSuccess(response.filter { it.messageType == "OrderRouteUpdated" })
        }
    }

    sealed interface DataSourceType {
        data object DorleNiaSource : DataSourceType

        data object OrderMessageSource : DataSourceType
    }

    /**
     * Replay size of the new flow. With 20, a late collector gets the seeded Empty plus up to 19
     * later events, until 20 newer ones push Empty out. With 1, it gets Empty until the first
     * event and only the latest one after that.
     */
    private fun historyCountFor(dataSource: DataSourceType) =
        when (dataSource) {
            DataSourceType.DorleNiaSource -> 20
            DataSourceType.OrderMessageSource -> 1
        }

    /**
     * One AtomicInteger is created per flow in subscribe and shared by all of that flow's
     * collectors.
     */
    private fun <T> SharedFlow<T>.withSubscriberCount(
        subscriberCount: AtomicInteger,
        key: PubNubKey,
        callback: PubNubListener,
    ): Flow<T> = onSubscription {
            val count = subscriberCount.incrementAndGet()
            DebugLog.logVerbose(
                tag = "NewPubNubServiceDataSource",
                message = "onSubscription: Subscriber count for $key: $count",
            )
        }
        .onCompletion {
            // onCompletion runs whether collection ends normally, fails or is cancelled.
            val count = subscriberCount.decrementAndGet()
            DebugLog.logVerbose(
                tag = "NewPubNubServiceDataSource",
                message = "onCompletion: Subscriber count for $key: $count",
            )
            if (count == 0) {
                DebugLog.logVerbose(
                    tag = "NewPubNubServiceDataSource",
                    message = "No more active subscribers for PubNub $key. Closing connection.",
                )
                var closing: PubNub? = null
                // Returning null removes the flows entry, and the client is taken out of pubNubs
                // in the same atomic step on the flows map. If the key is already gone, closing
                // stays null and no teardown runs.
                flows.computeIfPresent(key) { _, _ ->
                    closing = pubNubs.remove(key)
                    null
                }

                // Teardown runs on the captured client after the map step. It unsubscribes the
                // channel, detaches the listener made for it, then destroys the client.
                closing?.let { pubNub ->
                    pubNub.unsubscribe(channels = listOf(key.channelName))
                    pubNub.removeListener(callback)
                    pubNub.destroy()
                    DebugLog.logVerbose(
                        tag = "NewPubNubServiceDataSource",
                        message = "PubNub $key closed",
                    )
                    DebugLog.logVerbose(
                        tag = "NewPubNubServiceDataSource",
                        message = "Current active subscriptions: ${flows.keys}",
                    )
                }
            }
        }

    /**
     * Uses the same key subscribe uses. Without an active subscription the client is null, which
     * PubNubFacadeImpl treats as nothing to fetch, so onSuccess is not called.
     */
    fun fetchOrderMessages(
        channelName: String,
        channelKey: String,
        onSuccess: (List<OrderMessageResponse>) -> Unit,
    ) {
        val key = PubNubKey(channelName, channelKey)
        val pubNub = pubNubs[key]
        pubNubFacade.fetchHistoryForKey(
            pubNub = pubNub,
            pubNubKey = key,
            onSuccess = { result -> handleHistory(this, onSuccess, result) },
        )
    }

    /**
     * An existing key returns its existing flow, so dataSource matters only on the first call per
     * key; a later call with the other type keeps the first replay size.
     */
    fun subscribe(
        channelName: String,
        channelKey: String,
        dataSource: DataSourceType,
    ): Flow<SubscriptionEvent> =
        PubNubKey(channelName = channelName, channelKey = channelKey).let { key ->
            // If the flow not found, create a new one
            flows.computeIfAbsent(key) {
                // All setup runs inside computeIfAbsent, so concurrent callers for one key create
                // a single client; other updates to the map may block meanwhile.
                MutableSharedFlow<SubscriptionEvent>(replay = historyCountFor(dataSource)).run {
                    // Seeds the replay buffer so collectors see Empty before any channel event.
                    // With no collectors yet, tryEmit cannot suspend and succeeds.
                    tryEmit(SubscriptionEvent.Empty)
                    val pubNub = pubNubFacade.createPubNub(channelKey)
                    val callback = callbackFactory(this, pubNub, dataSource, key)
                    // The listener is attached before subscribing, so events arriving right after
                    // subscribe reach the flow.
                    pubNub.addListener(callback)
                    pubNubs[key] = pubNub
                    DebugLog.logVerbose(
                        tag = "NewPubNubServiceDataSource",
                        message =
                            "$dataSource - Subscribing to PubNub channel: " +
                                "$key",
                    )
                    pubNub.subscribe(channels = listOf(channelName))

                    withSubscriberCount(
                        AtomicInteger(0),
                        key,
                        callback,
                    )
                }
            }
        }
}
