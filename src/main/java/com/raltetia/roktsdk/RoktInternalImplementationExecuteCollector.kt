/*
 * Handles the partner experience response from an execute call by sending it either to legacy
 * placement rendering or to the UX helper path. Start and end timestamps for executeId are read
 * once from the application state repository and reused. Placement responses finish inside the
 * when block after a legacy execute call. Any other type hides loading indicators, posts three
 * signal events and runs executeUxHelper. Exceptions inside the try send timings and report a
 * Result.Error through legacyExecute.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.Result
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.PartnerExperienceResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The callback is held both weakly and strongly. The weak reference is used only for hiding the
 * loading indicator and for executeUxHelper. The strong one goes to the legacy execute calls.
 */
internal class RoktInternalImplementationExecuteCollector(
    private val implementation: RoktInternalImplementation,
    private val executeId: String,
    private val scope: CoroutineScope,
    private val callbackReference: WeakReference<Rokt.RoktCallback>?,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig,
    private val timeStampedViewName: String,
    private val partnerAppConfigMode: PartnerAppConfigMode,
    private val fontTypefaces: Map<String, WeakReference<Typeface>>?,
    private val placeholders: Map<String, WeakReference<Widget>>,
    private val callback: Rokt.RoktCallback,
    private val eventCallback: Rokt.RoktEventCallback?,
) : FlowCollector<PartnerExperienceResponse> {

    override suspend fun emit(value: PartnerExperienceResponse) {
        // This runs outside the try, so an exception here propagates to the flow instead of
        // reaching the legacy error fallback.
        implementation.captureEventTimeStamps(value)
        try {
            // Runs before the state bag is read, so any end timestamp it records for executeId is
            // the one read below.
            implementation.updateEventEndTimestamp(executeId)
            // Both timestamps are null when no state bag exists for executeId and are passed on
            // without a check.
            val eventStartTimestamp =
                implementation.applicationStateRepository.getExecuteStateBag(executeId)?.eventStartTimestamp
            val eventEndTimestamp =
                implementation.applicationStateRepository.getExecuteStateBag(executeId)?.eventEndTimeStamp
            // Only the exact header "placements" takes the legacy path; any other value, including
            // an unknown one, goes through the UX helper path.
            when (value.experienceTypeHeader) {
                "placements" -> {
                    val placementsModel = implementation.domainMapper.getPlacementsModel(value)
                    // A mapping failure is reported as a Result.Error with no placeholders, and
                    // timings are still sent.
                    if (placementsModel == null) {
                        scope.launch {
                            implementation.sendTimings()
                        }
                        implementation.legacyExecute(
                            viewName,
                            attributes,
                            callback,
                            null,
                            Result.Error(Exception("Error Transforming placements")),
                        )
                        return
                    }
                    // sendTimings runs in a launched coroutine, so legacy execution does not wait
                    // for it.
                    scope.launch {
                        implementation.sendTimings()
                    }
                    val wrappedPlacementsModel = WrappedPlacementExperienceModel(
                        placementsModel,
                        eventStartTimestamp,
                        eventEndTimestamp,
                        fontTypefaces
                    )
                    val wrappedPlaceholders = implementation.transformWidgets(placeholders)
                    // Without an event callback the one-step legacyExecute is used; with one,
                    // legacyExecute2Step also receives it.
                    when (eventCallback) {
                        null -> {
                            implementation.legacyExecute(
                                viewName,
                                attributes,
                                callback,
                                wrappedPlaceholders,
                                Result.Success(wrappedPlacementsModel),
                            )
                        }

                        else -> {
                            val result = Result.Success(wrappedPlacementsModel)
                            implementation.legacyExecute2Step(
                                viewName,
                                attributes,
                                callback,
                                wrappedPlaceholders,
                                eventCallback,
                                result,
                            )
                        }
                    }
                    // Placement experiences are fully handled by the legacy flow
                    return
                }

                else -> {
                    // If the weak reference is already cleared the callback is skipped, but
                    // listeners registered for viewName still get HideLoadingIndicator.
                    callbackReference?.get()?.onShouldHideLoadingIndicator()
                    implementation.applicationStateRepository.getAllEventListener(viewName)
                        .forEach { eventListener -> eventListener.onEvent(RoktEvent.HideLoadingIndicator) }
                    // Cache handling runs only for responses served from cache.
                    if (value.fromCache) {
                        implementation.handleExperienceCache(viewName, attributes, partnerCacheConfig)
                    }
                }
            }

            // Initialize and LoadStart carry the start timestamp and LoadComplete the end
            // timestamp, all posted in that order with the response's session and page context.
            val eventInit = EventTypeModel.SignalInitialize
            val pageInstanceGuid: String = value.pageContext.pageInstanceGuid
            val pageToken: String = value.pageContext.token
            val sessionId: String = value.sessionId
            implementation.roktEventRepository.postEvent(
                eventInit,
                sessionId,
                pageInstanceGuid,
                pageToken,
                eventStartTimestamp
            )
            val eventSignalLoadStart = EventTypeModel.SignalLoadStart
            implementation.roktEventRepository.postEvent(
                eventSignalLoadStart,
                sessionId,
                pageInstanceGuid,
                pageToken,
                eventStartTimestamp
            )
            val eventSignalLoadComplete = EventTypeModel.SignalLoadComplete
            implementation.roktEventRepository.postEvent(
                eventSignalLoadComplete,
                sessionId,
                pageInstanceGuid,
                pageToken,
                eventEndTimestamp
            )

            val info = PartnerDataInfo(
                executeId,
                viewName,
                attributes,
                timeStampedViewName,
                partnerAppConfigMode = partnerAppConfigMode,
                partnerCacheConfig = partnerCacheConfig
            )
            // Registered before executeUxHelper runs; when null the store is left unchanged.
            if (fontTypefaces != null) {
                implementation.appComponent.get(FontFamilyStore::class.java)
                    .setPartnerTypefaceMap(fontTypefaces)
            }

            implementation.executeUxHelper(
                info,
                value.plugins,
                sessionId,
                placeholders,
                partnerAppConfigMode,
                callbackReference,
            )
        } catch (e: Exception) {
            // Failures from mapping, event posting, legacy execution or the UX helper end here,
            // with timings sent and no placeholders passed.
            scope.launch {
                implementation.sendTimings()
            }
            implementation.legacyExecute(
                viewName,
                attributes,
                callback,
                null,
                Result.Error(e),
            )
        }
    }

}
