/*
 * Keeps analytics events in storage and sends them to the service in batches. One mutex guards
 * every step. process stores one event, reloads all stored events and sends only full batches.
 * processAllAnalyticsEvents launches on the given scope and also sends the last, partial batch.
 * Each send runs on the IO dispatcher, and each failure is logged without stopping the rest.
 */
package analytics.data

import analytics.dto.AnalyticsEventsDto
import analytics.dto.toDomain
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsSettings
import analytics.model.toDto
import analytics.storage.AnalyticsStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import zendesk.analyticskit.android.internal.data.AnalyticsService
import zendesk.logger.Logger

internal class AnalyticsRepository(
    private val analyticsSettings: AnalyticsSettings,
    private val analyticsService: AnalyticsService,
    private val analyticsStorage: AnalyticsStorage,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Held across store, load and send, so work from process and processAllAnalyticsEvents never
     * interleaves.
     */
    private val mutex = Mutex()

    suspend fun process(analyticsEvent: AnalyticsEvent) {
        mutex.withLock {
            analyticsStorage.storeEvent(analyticsEvent)
            val events = analyticsStorage.loadEvents()
            processAnalyticsEvents(events)
        }
    }

    fun processAllAnalyticsEvents() {
        coroutineScope.launch {
            mutex.withLock {
                val events = analyticsStorage.loadEvents()
                processAnalyticsEvents(events, true)
            }
        }
    }

    private suspend fun processAnalyticsEvents(analyticsEvents: List<AnalyticsEvent>, shouldProcessAllEvents: Boolean = false) {
        val batchSize = analyticsSettings.batchSize()

        // With batchSize 10 and 23 stored events, chunked gives 10, 10 and 3; the 3-event chunk is
        // dropped unless shouldProcessAllEvents is true.
        val eventsDto = analyticsEvents.chunked(batchSize).map { events ->
            AnalyticsEventsDto(events = events.map { it.toDto() })
        }.filter { (events) ->
            events.size >= batchSize || shouldProcessAllEvents
        }

        // Batches are sent one after another, and a failed batch does not stop the ones after it.
        eventsDto.forEach {
            val result = sendAnalyticsEvents(it)
            if (result.isSuccess) {
                storeAnalyticsEvents(it)
            }

            result.exceptionOrNull()?.let { exception ->
                Logger.d(LOG_TAG, exception.message)
            }
        }
    }

    private suspend fun storeAnalyticsEvents(analyticsEventsDto: AnalyticsEventsDto) {
        analyticsStorage.storeEvents(analyticsEventsDto.events.map { it.toDomain() })
    }

    private suspend fun sendAnalyticsEvents(analyticsEventsDto: AnalyticsEventsDto) =
        withContext(ioDispatcher) {
            try {
                analyticsService.sendAnalyticsEvents(analyticsSettings.token, analyticsEventsDto)
                Result.success(analyticsEventsDto)
            } catch (exception: Exception) {
                // Cancellation is rethrown so the coroutine still stops, instead of becoming a
                // failed Result.
                if (exception is CancellationException) throw exception
                Result.failure(exception)
            }
        }

    companion object {
        private const val LOG_TAG = "AnalyticsRepository"
    }
}
