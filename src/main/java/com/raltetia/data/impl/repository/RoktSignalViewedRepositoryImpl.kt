/*
 * Reports a signal-viewed event only when a component stays visible through a delay. A visible
 * call records the request in a shared set, waits, and posts it if it is still there. A hidden
 * call removes the matching entry, which cancels that pending post. A mutex guards the set across
 * concurrent calls.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RoktSignalViewedRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
) : RoktSignalViewedRepository {
    /**
     * Guards every read and write of the pending set; it is not held during the delay, so hide
     * calls can run meanwhile.
     */
    private val _mutex = Mutex()
    /**
     * Holds requests made visible but not yet posted; a hide call finds an entry only if the model
     * it builds equals the one added.
     */
    private val _viewedStateSet = mutableSetOf<EventRequestModel>()

    override suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        withContext(ioDispatcher) {
            val eventRequestModel =
                EventRequestModel(
                    sessionId,
                    EventTypeModel.SignalViewed,
                    token,
                    parentGuid,
                    pageInstanceGuid,
                    "",
                    attributes = attributes,
                    metadata = extraMetadata,
                )

            if (visible) {
                _mutex.withLock {
                    _viewedStateSet.add(eventRequestModel)
                }
                // Consider the component "viewed" only if
                // it has been visible for 1 or more seconds
                delay(1000L)
                // If a hide call removed the entry during the wait, this check fails and nothing
                // is posted; for example, visible at 0 ms and hidden at 400 ms sends no event.
                _mutex.withLock {
                    if (_viewedStateSet.contains(eventRequestModel)) {
                        eventRepository.postEvent(
                            event = eventRequestModel.eventType,
                            sessionId = eventRequestModel.sessionId,
                            parentGuid = eventRequestModel.parentGuid,
                            token = eventRequestModel.token,
                            pageInstanceGuid = eventRequestModel.pageInstanceGuid,
                            extraMetadata = eventRequestModel.metadata,
                            attributes = eventRequestModel.attributes,
                        )
                        // Removing the entry after posting lets a later visible call for the same
                        // component start a fresh wait and post again.
                        _viewedStateSet.remove(eventRequestModel)
                    }
                }
            } else {
                _mutex.withLock {
                    _viewedStateSet.remove(eventRequestModel)
                }
            }
        }
    }
}
