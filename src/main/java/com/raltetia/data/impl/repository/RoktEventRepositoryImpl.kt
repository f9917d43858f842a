/*
 * Queues, deduplicates and sends analytics events, then updates real-time event tracking and the
 * cached view state. postEvent only emits a request model into a shared flow. A collector started
 * at construction batches those emissions, drops events whose SHA-256 hash is already recorded,
 * and hands the rest to processEventQueue for mapping and posting. postEvents sends already mapped
 * network requests through the same hash filter, and postPurchaseEvent finds a catalog item in the
 * saved experience before queuing a purchase signal. Both send paths record hashes only after a
 * successful post, and they report failures as EVENT diagnostics instead of throwing.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.coroutine.chunk
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.utilities.Utils.getRoktDateFormat
import com.raltetia.core.utilities.Utils.toDiagnosticsString
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hashes the fields that identify an event; eventId and eventData are left out, so the same event
 * posted at two different times hashes equal. Each field is joined through its string form, and
 * the 32 digest bytes become 64 lowercase hex characters.
 */
fun EventRequestModel.getHashString(): String {
    val concatenatedString = sessionId + eventType + parentGuid +
        token + pageInstanceGuid + objectData + attributes
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(concatenatedString.toByteArray())
    return hashBytes.joinToString("") { "%02x".format(it) }
}

/**
 * Computes the same hash for the network model, using jwtToken and instanceGuid in place of token
 * and pageInstanceGuid. Requests sent through postEvents are checked against the same sent-hash
 * set as queued ones.
 */
fun NetworkEventRequest.getHashString(): String {
    val concatenatedString = sessionId + eventType + parentGuid +
        jwtToken + instanceGuid + objectData + attributes
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(concatenatedString.toByteArray())
    return hashBytes.joinToString("") { "%02x".format(it) }
}

@Suppress("TooGenericExceptionCaught")
internal class RoktEventRepositoryImpl(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val roktLayoutRepository: RoktLayoutRepository,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
    private val realTimeEventStore: RealTimeEventStore
) : RoktEventRepository {

    /**
     * The flow has no replay and no extra buffer. A value emitted while nothing collects is
     * dropped, and otherwise emit suspends until the collector takes the value.
     */
    private val _eventsQueue = MutableSharedFlow<EventRequestModel>()

    /**
     * A concurrent set is used because the collector, postEvents and updateSentEventHashes can
     * each write it from different coroutines.
     */
    private val _sentEventHashes: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
    init {
        // The collector runs for the life of the application scope. Each batch comes from chunk,
        // which is given 25 ms and 20 as its arguments.
        roktCoroutineApplicationScope.launch(ioDispatcher) {
            _eventsQueue.chunk(EVENT_REQUEST_BUFFER_MILLIS, Queue_Capacity).collect { events ->
                // filter out already sent events
                val events = filterSentEvents(events = events.toList())

                if (events.isNotEmpty()) {
                    processEventQueue(events)
                }
            }
        }
    }

    /**
     * Filter out events that have already been sent based on their hash.
     * @param events List of events to filter
     * @return List of events that have not been sent yet
     */
    private fun filterSentEvents(events: List<EventRequestModel>): List<EventRequestModel> {
        return events.filter { event -> !_sentEventHashes.contains(event.getHashString()) }
    }

    /**
     * Process the event queue by sending events to the datasource.
     * @param events List of events to be processed
     */
    private suspend fun processEventQueue(events: List<EventRequestModel>) {
        withContext(ioDispatcher) {
            try {
                // All events are mapped before anything is sent, so a single mapping failure
                // aborts the whole batch.
                val eventRequests = events.map { domainMapper.getNetworkEventRequest(it) }
                val roktSession = sessionStore.getSavedSession().orEmpty()
                datasource.postEvents(eventRequests, roktSession)
                realTimeEventStore.batchUpdateEventOccurred(eventRequests)
                // Hashes are added only after postEvents returns. A failed post leaves the batch
                // unrecorded, so the same events can pass the filter again.
                _sentEventHashes.addAll(events.map { it.getHashString() })
                // The view state carries the repository's own hash set and the currently triggered
                // real-time events, or null when getRealTimeEvents returns null.
                val experiencesViewState = ExperiencesViewState(
                    sentEventHashes = _sentEventHashes,
                    eventRegistry = realTimeEventStore.getRealTimeEvents()?.events
                )
                roktLayoutRepository.cacheExperiencesViewState(experiencesViewState)
            } catch (e: Throwable) {
                // Failures in mapping, posting or caching are reported instead of rethrown, tagged
                // with the session of the last event in the batch.
                roktDiagnosticRepository.postDiagnostics(
                    message = DiagnosticErrorTypeModel.EVENT,
                    callStack = e.toDiagnosticsString(),
                    sessionId = events.lastOrNull()?.sessionId,
                )
            }
        }
    }

    /**
     * Post an event by queueing it as an EventRequestModel
     */
    override suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long?,
        pageInstanceGuid: String,
        objectDataModel: ObjectDataModel?,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>
    ) {
        // This only queues the event, and sending happens later in the collector. eventId is a
        // fresh UUID on every call but is not hashed. A null timeStamp means the current time.
        // captureMethod and clientTimeStamp come first, followed by extraMetadata.
        _eventsQueue.emit(
            EventRequestModel(
                sessionId = sessionId,
                eventType = event,
                token = token,
                parentGuid = parentGuid,
                pageInstanceGuid = pageInstanceGuid,
                eventId = UUID.randomUUID().toString(),
                objectData = objectDataModel,
                attributes = attributes,
                eventData = listOfNotNull(
                    EventNameValueModel(
                        KEY_CAPTURE_METHOD,
                        CLIENT_PROVIDED
                    ),
                    EventNameValueModel(
                        KEY_CLIENT_TIMESTAMP,
                        getRoktDateFormat().format(timeStamp?.let { Date(it) } ?: Date())
                    )
                ) + extraMetadata
            )
        )
    }

    /**
     * Call the datasource to post the events to the Rokt backend.
     * @param eventRequests The list of event requests to be posted.
     */
    override suspend fun postEvents(eventRequests: List<NetworkEventRequest>) {
        try {
            // Only requests whose hash is not yet recorded are kept. If every request was sent
            // before, nothing is posted and the view state is not cached again.
            val filteredEventRequests = eventRequests.filter { !_sentEventHashes.contains(it.getHashString()) }
            if (filteredEventRequests.isEmpty()) return
            val roktSession = sessionStore.getSavedSession().orEmpty()
            datasource.postEvents(filteredEventRequests, roktSession)
            _sentEventHashes.addAll(filteredEventRequests.map { it.getHashString() })
            realTimeEventStore.batchUpdateEventOccurred(filteredEventRequests)
            val experiencesViewState = ExperiencesViewState(
                sentEventHashes = _sentEventHashes,
                eventRegistry = realTimeEventStore.getRealTimeEvents()?.events
            )
            roktLayoutRepository.cacheExperiencesViewState(experiencesViewState)
        } catch (e: Throwable) {
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.EVENT,
                callStack = e.toDiagnosticsString(),
                sessionId = eventRequests.lastOrNull()?.sessionId,
            )
        }
    }

    /**
     * Post a purchase event to the Rokt backend.
     * @param layoutId The ID of the layout associated with the event.
     * @param catalogItemId The ID of the catalog item purchased.
     * @param status The status of the purchase (true for success, false for failure).
     */
    override suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean
    ) {
        withContext(ioDispatcher) {
            // Each lookup that finds nothing ends the call silently: no saved experience, no
            // plugin with this layoutId, or no catalog item with this ID in any slot's offer.
            val savedExperience = roktLayoutRepository.savedExperience ?: return@withContext
            // Find plugin from layoutId
            val plugin = savedExperience.plugins?.find {
                it.plugin.id == layoutId
            } ?: return@withContext
            // Find catalog item from catalogItemId
            val catalogItem = plugin.plugin.config?.slots?.flatMap { slot ->
                slot.offer?.catalogItems ?: emptyList()
            }?.find { it.catalogItemId == catalogItemId } ?: return@withContext
            // status chooses the success or failure signal. The catalog item supplies the parent
            // GUID and token, and its ID is sent as an attribute.
            postEvent(
                event = if (status) {
                    EventTypeModel.SignalCartItemInstantPurchase
                } else {
                    EventTypeModel.SignalCartItemInstantPurchaseFailure
                },
                sessionId = savedExperience.sessionId,
                parentGuid = catalogItem.instanceGuid,
                token = catalogItem.token,
                attributes = listOf(
                    EventNameValueModel(
                        name = "catalogItemId",
                        value = catalogItemId
                    )
                )
            )
        }
    }

    override fun updateSentEventHashes(sentEventHashes: MutableSet<String>) {
        // Merges rather than replaces, so hashes already recorded stay and the supplied ones are
        // added to them.
        _sentEventHashes.addAll(sentEventHashes)
    }

    companion object {
        private const val EVENT_REQUEST_BUFFER_MILLIS = 25L
        private const val Queue_Capacity = 20
        private const val CLIENT_PROVIDED = "ClientProvided"
        private const val KEY_CAPTURE_METHOD = "captureMethod"
        const val KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
    }
}
