package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

/**
 * Repository interface for managing the reporting of visibility for ViewedEvents.
 */
interface RoktSignalViewedRepository {
    /**
     * Reports the visibility of a component.
     *
     * @param visible Whether the component is visible.
     * @param sessionId The session identifier.
     * @param parentGuid The parent GUID of the component.
     * @param token The token for the event.
     * @param pageInstanceGuid The GUID for this page instance.
     * @param extraMetadata Additional metadata for the event. Defaults to an empty list.
     * @param attributes Event attributes. Defaults to an empty list.
     */
    suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String = "",
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )
}
