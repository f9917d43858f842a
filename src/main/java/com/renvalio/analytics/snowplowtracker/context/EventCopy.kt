package com.renvalio.analytics.snowplowtracker.context

import tracking.SelfDescribingEvent

/**
 * A new event with this event's schema, payload and contexts, so interceptors can change the
 * contexts without touching the event the caller holds.
 */
fun <T> SelfDescribingEvent<T>.copy(): SelfDescribingEvent<T> =
    SelfDescribingEvent(schema = schema, payload = payload, contexts = contexts)
