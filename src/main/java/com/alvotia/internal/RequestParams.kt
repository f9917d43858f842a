/*
 * Defers building a RequestKey for a NamedFieldSetter onto the dispatcher's handler. There, only
 * if the request context's shouldSend approves the items, it builds the key, stores it in the
 * shared resultRef and passes it to the callback. Otherwise nothing is stored or called, and
 * resultRef keeps its earlier value.
 */
package com.alvotia.internal

import kotlin.jvm.internal.Ref

internal class RequestParams(
    private val dispatcher: Dispatcher3,
    private val stateHolder: StartableRequest,
    private val items: ArrayList<NamedDescriptor>,
    private val resultRef: Ref.ObjectRef<RequestKey?>,
    private val callback: (RequestKey) -> Unit,
) : (NamedFieldSetter) -> Unit {
    companion object {
        // Builds the request key only when the context allows sending these items.
        private fun submitIfAllowed(
            request: StartableRequest,
            list: List<NamedDescriptor>,
            resultRef: Ref.ObjectRef<RequestKey?>,
            setter: NamedFieldSetter,
            onResult: (RequestKey) -> Unit,
        ) {
            if (request.context.shouldSend(list)) {
                // The flags are cache expiry, the stored settings' enabled value (false when no
                // settings load for storeKey), and whether the items match the context.
                resultRef.element = RequestKey(
                    setter,
                    FlagTriple(
                        request.context.isCacheExpired(),
                        request.context.store.loadSettings(request.context.storeKey)?.enabled ?: false,
                        request.context.containsMatch(list),
                    ),
                    ElapsedRealtimeReporter(request.context),
                )
                onResult.invoke(resultRef.element!!)
            }
        }
    }

    override fun invoke(setter: NamedFieldSetter) {
        postSubmit(setter)
    }

    private fun postSubmit(setter: NamedFieldSetter) {
        dispatcher.postOnHandler {
            submitIfAllowed(
                request = stateHolder,
                list = items,
                resultRef = resultRef,
                setter = setter,
                onResult = callback
            )
        }
    }
}
