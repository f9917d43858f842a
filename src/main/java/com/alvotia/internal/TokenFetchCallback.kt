/*
 * Turns a device-profile fetch result into a request-token result for the wrapped callback. A
 * non-null profile is cached, encoded to a CollectionKey by the container's permission tracker,
 * and built into a token; a missing profile, key or token yields a TokenException. The callback is
 * answered first, then any produced key is recorded in the persisted counter lists.
 * CollectionDisabledException maps to SdkDisabledException, other failures to a generic
 * TokenException.
 */
package com.alvotia.internal

internal class TokenFetchCallback(
    private val callback: ResultCallbackWrapper
) : (Result<ParsedPayload?>) -> Unit {
    override fun invoke(deviceProfileResult: Result<ParsedPayload?>) {
        val result = deviceProfileResult
        result.onSuccess { deviceProfile ->
            if (deviceProfile != null) {
                SessionCache.cachedEntry.set(deviceProfile)

                var token: String? = null
                var slot: CollectionKey? = null
                // A thrown error, such as the container not being an SdkBootstrap, leaves slot
                // null and ends in the not-available failure.
                try {
                    val bootstrap = DependencyContainerHolder.getContainer() as SdkBootstrap
                    slot = bootstrap.permissionTracker.encodeWithinLimit(deviceProfile)
                } catch (_: Throwable) {
                    // A failed lookup leaves the key unset.
                }
                if (slot != null) token = SessionCache.buildPayload(slot)

                if (token != null) callback(Result.success(token)) else callback(Result.failure<String?>(TokenException("Request token not available.")))
                if (slot != null) {
                    val idx = slot.intValue
                    val v = slot.optionalValue
                    // The index is always appended but the count only when present, so the two
                    // stored lists can differ in length.
                    synchronized(PersistedStateLoader.INSTANCE) {
                        val ids = PersistedStateLoader.load().firstList.toMutableList()
                        ids.add(idx)
                        val counts = PersistedStateLoader.load().secondList.toMutableList()
                        if (v != null) counts.add(v.toInt())
                        val snap = CounterSnapshot(ids, counts)
                        ServiceLocator.eventSender.putJson(PersistedStateLoader.storeKey, snap, InstanceHolder)
                    }
                }
            } else {
                callback(Result.failure<String?>(TokenException("Request token not available.")))
            }
        }.onFailure { err ->
            when (err) {
                is CollectionDisabledException -> callback(Result.failure<String?>(SdkDisabledException()))
                else -> callback(Result.failure<String?>(TokenException("Failed to generate request token.")))
            }
        }
    }
}
