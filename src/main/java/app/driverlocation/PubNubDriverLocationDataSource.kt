/*
 * Reads driver-location messages from PubNub through the PubNubServiceDataSource base and
 * publishes them to realtimeStatusFlow as UI models, with a three-minute silence timeout. Live
 * messages come in through onMessageReceived; when the subscription reports OnSubscribed,
 * onPubNubStatusChanged fetches history, and onHistoryResult emits the latest stored location with
 * its age counted against the timeout. onOrderStatusChanged enables timeouts once the order is
 * ON_ITS_WAY. State is held in plain fields, shared between these callbacks and the timeout
 * coroutine.
 */
package app.driverlocation

import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import app.config2.AppConfiguration
import app.coroutine.DispatcherSet
import app.datetime2.DateParser
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import mapper.DriverLocationMapper
import app.order.codes.OrderStatus
import app.pubnub.PubNubUuidStore
import app.pubnub.datasource.PubNubServiceDataSource
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import com.pubnub.api.models.consumer.history.PNHistoryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class PubNubDriverLocationDataSource(
    private val gson: Gson,
    private val timeProvider: TimeProvider2,
    private val driverLocationMapper: DriverLocationMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val crashLogger: CrashLogger,
    jetBuildConfig: JetBuildConfig,
    userSharedPreferencesProvider: PubNubUuidStore,
    appConfiguration: AppConfiguration,
) : PubNubServiceDataSource(userSharedPreferencesProvider, appConfiguration, jetBuildConfig, crashLogger) {

    private var lastLocationTime = 0L
    private var onItsWay = false
    /**
     * Set true when a timeout fires and cleared by each newly scheduled timeout; a live location
     * arriving while it is true is flagged as a reconnection.
     */
    private var locationUpdatePending = false
    private var timeoutJob: Job? = null
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(3)
    private val delayMillis = TimeUnit.SECONDS.toMillis(2)
    private val driverLocationJson = Json { ignoreUnknownKeys = true }

    /**
     * The getter builds a new SupervisorJob on every access, so each launched coroutine has its
     * own parent and is stopped only through timeoutJob.
     */
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = coroutineDispatchers.unconfinedDispatcher() + SupervisorJob()
    }

    /**
     * Walks messages in reverse order and keeps the first one that both parses and reports
     * isDriverLocation; once found, later entries are skipped without parsing. Returns null when
     * none qualifies.
     */
    private fun findLatestLocation(result: PNHistoryResult): DriverLocationResponse? {
        var driverLocation: DriverLocationResponse? = null
        var found = false
        result.messages.reversed().forEach { message ->
            if (!found) {
                parseDriverLocation(message.entry)?.let { driverLocationResponse ->
                    if (driverLocationResponse.isDriverLocation()) {
                        driverLocation = driverLocationResponse
                        found = true
                    }
                }
            }
        }
        return driverLocation
    }

    /**
     * This will hand off events to the UI that has to be translated into UI models
     */
    private fun emitLocation(driverLocationResponse: DriverLocationResponse, isNewDriverLocation: Boolean = true) {
        updateLastLocationTime(driverLocationResponse)

        // Elapsed milliseconds since the parsed location time. If parsing failed the previous
        // value stays, and with 0 the difference is the whole epoch time, so the location counts
        // as stale.
        val timeFromNowSeconds = timeProvider.currentTimeMillis() - lastLocationTime
        // Computed before scheduleTimeout clears locationUpdatePending; history entries are never
        // reconnections.
        val isNewData = isNewDriverLocation && locationUpdatePending

        if (isNewDriverLocation) {
            scheduleTimeout(timeoutMillis)
        } else {
            if (timeFromNowSeconds < timeoutMillis) {
                scheduleTimeout(timeoutMillis - timeFromNowSeconds)
            } else {
                scheduleTimeout(delayMillis)
            }
        }

        // Drives isDriverActive, so a history location older than three minutes is shown as
        // inactive.
        val isOrderInLastWindow = timeFromNowSeconds < timeoutMillis

        if (driverLocationResponse.getDeliveryLocation() != null) {
            realtimeStatusFlow.tryEmit(
                SubscriptionEvent.OnMessageReceived(
                    driverLocationMapper.toDriverLocationUiModel(
                        input = driverLocationResponse,
                        isDriverActive = isOrderInLastWindow,
                        isReconnection = isNewData,
                    ),
                ),
            )
        } else {
            crashLogger.logHandledException(Throwable("Driver location was null. Order tracking button wasn't shown."))
        }
    }

    private fun scheduleTimeout(delayMillis: Long) {
        // Timeouts are armed only after onOrderStatusChanged has seen ON_ITS_WAY.
        if (!onItsWay) return

        locationUpdatePending = false
        timeoutJob?.cancel()

        // After the delay it always marks an update as pending and emits OnTimeout; only a later
        // scheduleTimeout call cancels it.
        timeoutJob = scope.launch {
            delay(delayMillis)
            locationUpdatePending = true
            realtimeStatusFlow.tryEmit(SubscriptionEvent.OnTimeout)
        }
    }

    private fun updateLastLocationTime(response: DriverLocationResponse) {
        runCatching {
            // A null getDeliveryId throws inside runCatching and is logged; lastLocationTime then
            // keeps its previous value.
            lastLocationTime = (DateParser.parse(response.getDeliveryId()!!))
        }.onFailure {
            crashLogger.logHandledException(it)
        }
    }

    /**
     * The Gson element is turned back into JSON text so kotlinx serialization can decode it,
     * ignoring unknown keys.
     */
    private fun parseDriverLocation(json: JsonElement): DriverLocationResponse? {
        return runCatching {
            // The response's keys are kotlinx serialization's (@SerialName), so it is read with Json.
            val driverLocationResponse = driverLocationJson.decodeFromString(DriverLocationResponse.serializer(), json.toString())
            // This returns from parseDriverLocation directly. Parse errors are logged and give
            // null.
            return driverLocationResponse
        }.getOrElse {
            crashLogger.logHandledException(it)
            null
        }
    }

    /**
     * History results go through emitLocation with isNewDriverLocation false, so the stored
     * location's age shortens the timeout.
     */
    override fun onHistoryResult(result: PNHistoryResult) {
        findLatestLocation(result)?.let { driverLocationResponse ->
            emitLocation(driverLocationResponse, false)
        }
    }

    override fun onMessageReceived(jsonMessage: JsonElement, timeToken: Long?) {
        val message = parseDriverLocation(jsonMessage)

        if (message != null) {
            emitLocation(message)
        } else {
            crashLogger.logHandledException(NullPointerException("PubNub sent a null driverLocation when we received an update."))
        }
    }

    override fun onPubNubStatusChanged(pubNubStatus: SubscriptionEvent) {
        realtimeStatusFlow.tryEmit(pubNubStatus)

        // fetch history on subscribed event
        if (pubNubStatus == SubscriptionEvent.OnSubscribed) {
            // Fetching history once subscribed loads the last known location without waiting for
            // the next live message.
            fetchHistory()
        }
    }

    fun onOrderStatusChanged(statusInfo: OrderStatusInfo) {
        if (statusInfo.status == OrderStatus.ON_ITS_WAY) {
            val currentTime = timeProvider.currentTimeMillis()
            onItsWay = true
            // Times only against a location already received; otherwise the timeout is first armed
            // by the next emitLocation.
            if (lastLocationTime != 0L) {
                val onTheRoadTime = DateParser.parse(statusInfo.history.first().timestamp)
                val lastLocationFromNowTime = currentTime - lastLocationTime
                val onTheRoadFromNowTime = currentTime - onTheRoadTime
                // With 180000 ms: a location 60 s old that is newer than the on-the-road timestamp
                // leaves 120000 ms; if both are over 180 s old, 2000 ms. history must not be
                // empty, since first() throws.
                when {
                    // If Order has not been updated in defined timeout, schedule a job
                    lastLocationFromNowTime > timeoutMillis && onTheRoadFromNowTime > timeoutMillis ->
                        scheduleTimeout(delayMillis)

                    lastLocationTime > onTheRoadTime ->
                        scheduleTimeout(timeoutMillis - lastLocationFromNowTime)

                    lastLocationTime < onTheRoadTime ->
                        scheduleTimeout(timeoutMillis - onTheRoadFromNowTime)

                    else -> scheduleTimeout(timeoutMillis)
                }
            }
        }
    }
}
