package com.alvotia.internal

/** Told of each config payload ConfigFetcher2 loads (addListener; EventFlushAction calls onPayload). */
internal fun interface EventListener {
    fun onPayload(payload: ParsedPayload)
}
