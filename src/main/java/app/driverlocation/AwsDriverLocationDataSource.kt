/*
 * Turns driver-location messages from an AWS realtime subscription into UI events and watches for
 * silence between them. subscribe collects the service flow through AwsFlowCollector, which hands
 * each DriverLocationResponse to emitLocation and forwards disconnect and timeout events, all into
 * one replayed events flow. A three-minute timeout is rescheduled on every location, but only
 * after onOrderStatusChanged has seen ON_ITS_WAY; when it fires it emits OnTimeout and marks the
 * next location as a reconnection. State sits in atomics because emitLocation runs in coroutines
 * on the injected scope, and cancel stops both jobs and clears that state.
 */
package app.driverlocation

import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.SubscriptionEvent
import app.datetime2.DateParser
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.logging3.DebugLog
import mapper.DriverLocationMapper
import app.order.codes.OrderStatus
import com.renvalio.orders.data.remote.ordertracking.model.DriverLocationResponse
import com.renvalio.ordersapi.data.aws.facade.AwsRealtimeService
import com.renvalio.ordersapi.data.aws.facade.TopicType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class AwsDriverLocationDataSource(
    private val awsRealtimeService: AwsRealtimeService,
    private val timeProvider: TimeProvider2,
    private val driverLocationMapper: DriverLocationMapper,
    private val scope: CoroutineScope,
    private val crashLogger: CrashLogger,
) {
    /**
     * Epoch millis parsed for the latest location; 0 means none has been recorded, which
     * onOrderStatusChanged treats as nothing to time against.
     */
    private val lastLocationTime = AtomicLong(0L)
    private val onItsWay = AtomicBoolean(false)
    /**
     * Set by the timeout job and cleared whenever a new timeout is scheduled, so it is true only
     * while no location has arrived since the last OnTimeout.
     */
    private val timeoutTriggered = AtomicBoolean(false)
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(3)
    private val delayMillis = TimeUnit.SECONDS.toMillis(2)

    private val timeoutJob: AtomicReference<Job?> = AtomicReference(null)
    private val subscriptionJob: AtomicReference<Job?> = AtomicReference(null)

    /**
     * Shared by every subscribe call; a replay of 10 lets a collector that starts late still
     * receive the most recent events.
     */
    private val events = MutableSharedFlow<SubscriptionEvent>(replay = 10)

    private fun emitLocation(driverLocationResponse: DriverLocationResponse) {
        updateLastLocationTime(driverLocationResponse)
        // Read before scheduleTimeout, which clears the flag; reading it afterwards would always
        // give false and no location would be marked as a reconnection.
        val isNewData = timeoutTriggered.get()
        scheduleTimeout(timeoutMillis)

        if (driverLocationResponse.getDeliveryLocation() != null) {
            events.tryEmit(
                SubscriptionEvent.OnMessageReceived(
                    driverLocationMapper.toDriverLocationUiModel(
                        input = driverLocationResponse,
                        isDriverActive = true,
                        isReconnection = isNewData,
                    ),
                ),
            )
        } else {
            DebugLog.logEvent("AwsDriverLocationDS", "Driver location data was null, not emitting UI update.")
        }
    }

    private fun resetState() {
        lastLocationTime.set(0L)
        onItsWay.set(false)
        timeoutTriggered.set(false)
    }

    /**
     * Does nothing until ON_ITS_WAY has been seen. The new job is stored with getAndSet before the
     * old one is cancelled, so only one pending timeout survives even if two callers race.
     */
    private fun scheduleTimeout(delay: Long) {
        if (onItsWay.get()) {
            timeoutTriggered.set(false)
            val newJob = scope.launch {
                delay(delay)
                // onItsWay is checked again because cancel may have reset it while the delay ran.
                if (isActive && onItsWay.get()) {
                    timeoutTriggered.set(true)
                    events.tryEmit(SubscriptionEvent.OnTimeout)
                }
            }

            val oldJob = timeoutJob.getAndSet(newJob)
            oldJob?.cancel()
        }
    }

    private fun updateLastLocationTime(response: DriverLocationResponse) {
        runCatching {
            // runCatching is inline, so the return on a null value leaves updateLastLocationTime
            // without logging and keeps the previous time; only a DateParser failure is logged.
            lastLocationTime.set(response.getDeliveryId()?.let { DateParser.parse(it) } ?: return)
        }.onFailure {
            crashLogger.logHandledException(it)
        }
    }

    fun emitDisconnected() {
        events.tryEmit(SubscriptionEvent.OnTimeout)
    }

    private inner class AwsFlowCollector : FlowCollector<SubscriptionEvent> {
        override suspend fun emit(value: SubscriptionEvent) {
            when (value) {
                is SubscriptionEvent.OnMessageReceived<*> -> {
                    // Any other payload type is logged as a handled exception and dropped.
                    val response = value.message as? DriverLocationResponse
                    if (response != null) {
                        // Launched rather than called, so the service's collection is not held up
                        // by mapping and emitting.
                        scope.launch {
                            emitLocation(response)
                        }
                    } else {
                        DebugLog.logEvent("AwsDriverLocationDS", "Received message that was not a DriverLocationResponse: ${value.message}")
                        crashLogger.logHandledException(IllegalStateException("AWS Message was not DriverLocationResponse"))
                    }
                }

                is SubscriptionEvent.OnUnexpectedDisconnect, SubscriptionEvent.OnTimeout -> {
                    DebugLog.logEvent("AwsDriverLocationDS", "Received connection event: $value")
                    events.tryEmit(value)
                }

                else -> {}
            }
        }
    }

    fun subscribe(order: Order): Flow<SubscriptionEvent> {
        val newJob = scope.launch {
            awsRealtimeService.subscribe(
                topicType = TopicType.DriverLocation,
                orderId = order.id,
                userId = order.consumerInfo.consumerId,
            )?.collect(
                AwsFlowCollector(),
            )
        }

        // A new subscription replaces and cancels the previous one, but the same events flow is
        // returned each time.
        val oldJob = subscriptionJob.getAndSet(newJob)
        oldJob?.cancel()
        return events
    }

    /**
     * Resets state so a later order starts with no recorded location and no ON_ITS_WAY.
     */
    fun cancel() {
        subscriptionJob.getAndSet(null)?.cancel()
        timeoutJob.getAndSet(null)?.cancel()
        resetState()
    }

    fun onOrderStatusChanged(statusInfo: OrderStatusInfo) {
        if (statusInfo.status == OrderStatus.ON_ITS_WAY) {
            val currentTime = timeProvider.currentTimeMillis()
            onItsWay.set(true)
            val lastLocationMillis = lastLocationTime.get()
            if (lastLocationMillis != 0L) {
                // history must not be empty, since first() throws otherwise; its first entry's
                // timestamp is taken as the time the order went on the road.
                val onTheRoadTime = DateParser.parse(statusInfo.history.first().timestamp)
                val lastLocationFromNowTime = currentTime - lastLocationMillis
                val onTheRoadFromNowTime = currentTime - onTheRoadTime
                // With the 180000 ms timeout: a location 60 s ago and on the road 100 s ago takes
                // the second branch and waits 120000 ms; a location 200 s ago but on the road 100
                // s ago takes the third and waits 80000 ms; both older than 180 s waits 2000 ms,
                // so OnTimeout follows almost at once.
                when {
                    // If Order has not been updated in defined timeout, schedule a job
                    lastLocationFromNowTime > timeoutMillis && onTheRoadFromNowTime > timeoutMillis ->
                        scheduleTimeout(delayMillis)

                    lastLocationMillis > onTheRoadTime ->
                        scheduleTimeout(timeoutMillis - lastLocationFromNowTime)

                    lastLocationMillis < onTheRoadTime ->
                        scheduleTimeout(timeoutMillis - onTheRoadFromNowTime)

                    else -> scheduleTimeout(timeoutMillis)
                }
            }
        }
    }
}
