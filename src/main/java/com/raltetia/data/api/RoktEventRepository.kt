/*
 * Contract for sending events: postEvent builds one from a type, session, parent and token,
 * postEvents sends prebuilt network requests, and postPurchaseEvent reports a status for a layout
 * and catalog item. updateSentEventHashes takes a mutable set, so the implementation can share it
 * with the caller.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.network.model.event.NetworkEventRequest

interface RoktEventRepository {
    fun updateSentEventHashes(sentEventHashes: MutableSet<String>)

    suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long? = null,
        pageInstanceGuid: String = "",
        objectDataModel: ObjectDataModel? = null,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )

    suspend fun postEvents(eventRequests: List<NetworkEventRequest>)

    suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean,
    )
}
