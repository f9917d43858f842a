/*
 * Measures how long a user spends on an advertiser page, keyed by parentGuid, and posts a
 * SignalTimeOnSite event either when the page closes or after a four-minute timeout.
 * recordTimeOnSiteStartTime stores the request model and start timestamp in concurrent maps, then
 * launches a timer job. recordTimeOnSiteEndTime is called directly, or through a resume handler
 * for external browsers; it cancels the timer and sends the event. sendTosEvent posts only when
 * the "time-on-site" feature flag is on, then clears every map entry for that guid under the
 * mutex. An end with no stored start sends nothing.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// 4 minutes
private const val RoktSignalTimeOnSiteTimeoutMilliseconds = 240000L

class RoktSignalTimeOnSiteRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
    private val lifeCycleObserver: RoktLifeCycleObserver,
    private val roktSdkConfig: RoktSdkConfig,
) : RoktSignalTimeOnSiteRepository {
    /**
     * The pending timeout job for each parentGuid, kept so that a new start or an end can cancel
     * it.
     */
    private val jobsMap = ConcurrentHashMap<String, Job>()
    /**
     * Start time in epoch milliseconds; its presence is what allows an event to be sent for the
     * guid.
     */
    private val eventTimestampMap = ConcurrentHashMap<String, Long>()
    /**
     * Request fields that are copied into the posted event.
     */
    private val eventStoreMap = ConcurrentHashMap<String, EventRequestModel>()
    /**
     * Resume handlers registered only for external-browser sessions; each one is removed and
     * deregistered when its event is sent.
     */
    private val resumeLifecycleHandlerMap = ConcurrentHashMap<String, ResumeLifecycleHandler>()
    private val mutex = Mutex()

    /**
     * Returns the elapsed milliseconds as a decimal string, for example start 1000 and now 61000
     * gives "60000". It returns null once the entry has been cleared or was never set, and both
     * callers then skip sending.
     */
    private fun calculateTimeDifference(parentGuid: String): String? =
        eventTimestampMap[parentGuid]?.let { timestamp ->
            val currentTimeMillis = System.currentTimeMillis()
            val timeOnSiteMilliseconds = currentTimeMillis - timestamp
            "$timeOnSiteMilliseconds"
        }

    private fun getLifecycleHandler(parentGuid: String): ResumeLifecycleHandler =
        object : ResumeLifecycleHandler {
            // Returning to the app after the external browser is treated as the page closing, with
            // the browser flag fixed to true.
            override fun resume() {
                recordTimeOnSiteEndTime(parentGuid, true)
            }
        }

    private suspend fun sendTosEvent(
        parentGuid: String,
        timeDifference: String,
        trigger: String,
        isExternalBrowser: Boolean,
    ) {
        // A missing model or a disabled flag skips only the post; the cleanup below still runs.
        eventStoreMap[parentGuid]?.let { requestModel ->
            if (roktSdkConfig.isFeatureFlagEnabled("time-on-site")) {
                // Object data carries the elapsed time, a constant "true", the trigger name, and
                // "external" or "internal".
                eventRepository.postEvent(
                    event = requestModel.eventType,
                    sessionId = requestModel.sessionId,
                    parentGuid = requestModel.parentGuid,
                    token = requestModel.token,
                    pageInstanceGuid = requestModel.pageInstanceGuid,
                    objectDataModel =
                        ObjectDataModel(
                            timeDifference,
                            "true",
                            trigger,
                            if (isExternalBrowser) {
                                "external"
                            } else {
                                "internal"
                            },
                        ),
                    extraMetadata = requestModel.metadata,
                    attributes = requestModel.attributes,
                )
            }
        }

        // Clearing all four entries means a later trigger for this guid finds no timestamp and
        // sends nothing.
        mutex.withLock {
            jobsMap.remove(parentGuid)
            eventStoreMap.remove(parentGuid)
            eventTimestampMap.remove(parentGuid)
            resumeLifecycleHandlerMap.remove(parentGuid)?.let { lifeCycleObserver.deregister(it) }
        }
    }

    private fun startTimer(
        parentGuid: String,
        isExternalBrowser: Boolean,
    ) {
        // Replaces any earlier job entry for the guid; the old job was already cancelled by the
        // start path.
        jobsMap[parentGuid] =
            coroutineScope.launch(ioDispatcher) {
                // Timeout after 4 minutes
                delay(RoktSignalTimeOnSiteTimeoutMilliseconds)
                // If an end has already cleared the timestamp, the timeout sends nothing.
                calculateTimeDifference(parentGuid)?.let {
                    sendTosEvent(
                        parentGuid = parentGuid,
                        timeDifference = it,
                        trigger = "timeout",
                        isExternalBrowser = isExternalBrowser,
                    )
                }
            }
    }

    override fun recordTimeOnSiteEndTime(
        parentGuid: String,
        isExternalBrowser: Boolean,
    ) {
        // Runs asynchronously in the scope's own context, so the caller returns at once.
        coroutineScope.launch {
            mutex.withLock {
                // Cancelling the timer first keeps the timeout path from sending a second event;
                // the entry itself is removed in sendTosEvent.
                jobsMap[parentGuid]?.cancel()
            }
            calculateTimeDifference(parentGuid)?.let {
                sendTosEvent(
                    parentGuid = parentGuid,
                    timeDifference = it,
                    trigger = "advertiserPageClosed",
                    isExternalBrowser = isExternalBrowser,
                )
            }
        }
    }

    override suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
        isExternalBrowser: Boolean,
    ) {
        // Add resume lifecycle handler if the timer will be running on an external browser
        if (isExternalBrowser) {
            // The handler captures parentGuid so that a resume ends only this session.
            val lifecycleHandler = getLifecycleHandler(parentGuid)

            lifeCycleObserver.registerResumeHandler(lifecycleHandler)

            // Add the handler to the map to maintain a strong ref to it or it gets GC
            synchronized(this) {
                resumeLifecycleHandlerMap[parentGuid] = lifecycleHandler
            }
        }

        // The JWT token is left as an empty string here.
        val requestModel =
            EventRequestModel(
                sessionId = sessionId,
                eventType = EventTypeModel.SignalTimeOnSite,
                token = token,
                parentGuid = parentGuid,
                pageInstanceGuid = pageInstanceGuid,
                jwtToken = "",
                attributes = attributes,
                metadata = extraMetadata,
            )

        // A repeated start for the same guid cancels the earlier timer and overwrites the model
        // and timestamp, so elapsed time counts from the latest start.
        mutex.withLock {
            jobsMap[parentGuid]?.cancel()
            eventStoreMap[parentGuid] = requestModel
            eventTimestampMap[parentGuid] = System.currentTimeMillis()
        }

        // Started only after the maps are filled, so the timeout callback can find the timestamp.
        startTimer(parentGuid, isExternalBrowser)
    }
}
