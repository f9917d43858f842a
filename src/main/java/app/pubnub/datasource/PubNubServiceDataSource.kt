/*
 * Keeps one PubNub client per cipher key and exposes a single status flow to callers. Each client
 * has its own AES-CBC crypto module, and all clients share one listener. subscribe creates the
 * client for a key on first use, subscribes it to the channel if needed and returns the shared
 * flow. Subclasses receive messages, status changes and history results through the abstract
 * hooks. fetchHistory, retry and shutdown act on every client in the map. After shutdown empties
 * the map, the next subscribe builds fresh clients.
 */
package app.pubnub.datasource

import app.basket5.SubscriptionEvent
import app.config2.AppConfiguration
import app.logging3.CrashLogger
import app.pubnub.PubNubUuidStore
import com.google.gson.JsonElement
import com.renvalio.di.config.JetBuildConfig
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.UserId
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.v2.callbacks.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class PubNubServiceDataSource(
    private val preferencesProvider: PubNubUuidStore,
    private val appConfiguration: AppConfiguration,
    private val jetBuildConfig: JetBuildConfig,
    private val crashLogger: CrashLogger
) {

    /**
     * With a replay of one and DROP_OLDEST, tryEmit never fails and a new collector gets only the
     * latest event, so it never waits for a first value.
     */
    protected val realtimeStatusFlow: MutableSharedFlow<SubscriptionEvent> =
        MutableSharedFlow<SubscriptionEvent>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        ).apply {
            // Seed the replay cache with an initial empty event
            tryEmit(SubscriptionEvent.Empty)
        }

    /**
     * Keyed by the channelKey given to subscribe, which is also the client's cipher key, so
     * channels that share a key share one client.
     */
    private val pubNubsByCipherKey = mutableMapOf<String, PubNub>()

    /**
     * The same instance is added to each new client and removed from each in shutdown, so events
     * from all clients reach the same abstract hooks.
     */
    private val pubNubListener = PubNubListener(
        onPubNubStatusChanged = ::onPubNubStatusChanged,
        onMessageReceived = ::onMessageReceived,
    )

    abstract fun onMessageReceived(jsonMessage: JsonElement, timeToken: Long?)

    abstract fun onPubNubStatusChanged(pubNubStatus: SubscriptionEvent)

    abstract fun onHistoryResult(result: PNHistoryResult)

    private fun handleHistoryResult(getHistoryResult: Result<PNHistoryResult>) {
        getHistoryResult.onSuccess {
            onHistoryResult(it)
        }
        getHistoryResult.onFailure {
            logPubNubError(it)
        }
    }

    private fun logPubNubError(it: PubNubException) {
        // Failures whose cause message is exactly this text are not reported; any other failure,
        // including one with no cause, is logged as handled.
        if (it.cause?.message != "Software caused connection abort") {
            crashLogger.logHandledException(it)
        }
    }

    /**
     * Uses the stored or newly created UUID as the user id, connects over TLS and logs bodies only
     * in debug builds; subscribe checks the map first, so each key gets one client here.
     */
    private fun initPubNub(cipherKey: String) {
        val uuid = preferencesProvider.getOrCreateUuid()
        val pnConfiguration = PNConfiguration(userId = UserId(uuid)).apply {
            subscribeKey = appConfiguration.pubNubSubscriberKey
            origin = appConfiguration.pubNubOrigin
            secure = true
            cryptoModule = CryptoModule.createAesCbcCryptoModule(cipherKey, false)
            logVerbosity =
                if (jetBuildConfig.isDebug) PNLogVerbosity.BODY else PNLogVerbosity.NONE
        }

        val pubNubObject = PubNub.create(pnConfiguration)
        pubNubObject.addListener(pubNubListener)

        pubNubsByCipherKey[cipherKey] = pubNubObject
    }

    /**
     * Asks for the last 20 messages of each subscribed channel on each client, with one
     * asynchronous callback per channel.
     */
    protected fun fetchHistory() {
        pubNubsByCipherKey.values.forEach { pn ->
            pn.subscribedChannels.forEach { channel ->
                pn.history(channel = channel, count = 20).async {
                    handleHistoryResult(it)
                }
            }
        }
    }

    /**
     * The fixed delay runs before any reconnect, so cancelling the coroutine during the wait
     * reconnects nothing.
     */
    suspend fun retry() {
        delay(RetryDelays.retryDelayMillis)
        pubNubsByCipherKey.values.forEach { pubnub ->
            pubnub.reconnect()
        }
    }

    fun subscribe(
        channelName: String,
        channelKey: String,
    ): SharedFlow<SubscriptionEvent> {
        // Example: subscribe("a", k) then subscribe("b", k) builds one client for k and subscribes
        // it to both channels, while a repeated subscribe("a", k) skips the subscribe call.
        if (pubNubsByCipherKey[channelKey] == null) {
            initPubNub(channelKey)
        }

        // No need to re-subscribe if we're already subscribed
        val existingSubscription = pubNubsByCipherKey[channelKey]
        if (existingSubscription?.subscribedChannels?.contains(channelName) != true) {
            pubNubsByCipherKey[channelKey]?.subscribe(channels = listOf(channelName))
        }

        // Every caller gets the same flow whatever the channel, so events are not filtered per
        // channel.
        return realtimeStatusFlow
    }

    fun shutdown() {
        // Channel names are collected before unsubscribeAll so the final event can list them.
        val unsubscribedChannels = mutableListOf<String>()
        pubNubsByCipherKey.values.forEach { pubNub ->
            unsubscribedChannels.addAll(pubNub.subscribedChannels)
            pubNub.unsubscribeAll()
            pubNub.removeListener(pubNubListener)
            pubNub.destroy()
        }

        pubNubsByCipherKey.clear()

        // Thanks to the replay of one, later collectors see this event until a new one replaces
        // it.
        realtimeStatusFlow.tryEmit(SubscriptionEvent.OnUnsubscribeAll(unsubscribedChannels))
    }
}
