package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

/**
 * Repository interface for managing time on site functionality.
 * Provides methods for starting and ending time tracking.
 */
interface RoktSignalTimeOnSiteRepository {
    /**
     * Records the end time for time on site tracking.
     *
     * @param parentGuid The parent GUID the time on site is tracked for.
     * @param isExternalBrowser Whether external browser tracking is used.
     */
    fun recordTimeOnSiteEndTime(
        parentGuid: String,
        isExternalBrowser: Boolean,
    )

    /**
     * Starts time on site tracking for a specific view.
     *
     * @param sessionId The session identifier.
     * @param parentGuid The parent GUID the time on site is tracked for.
     * @param token The token for the event.
     * @param pageInstanceGuid The GUID for this page instance.
     * @param extraMetadata Additional metadata for the event. Defaults to an empty list.
     * @param attributes Event attributes. Defaults to an empty list.
     * @param isExternalBrowser Whether to use external browser tracking. Defaults to false.
     */
    suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
        isExternalBrowser: Boolean = false,
    )
}
