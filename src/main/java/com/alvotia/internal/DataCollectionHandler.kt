/*
 * Function reference bound to a SessionReporter that records each incoming RequestKey in the
 * reporter's cache under its value.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DataCollectionHandler(
    sessionReporter: SessionReporter
) : FunctionReferenceImpl(
    1,
    sessionReporter,
    SessionReporter::class.java,
    "onData",
    "onData(Lcom/alvotia/internal/data/CollectableData;)V",
    0
),
    Lambda1<Any, Any?> {
    override fun invoke(p1: Any) {
        val data = p1 as RequestKey
        val reporter = receiver as SessionReporter
        // Items that arrive before the reporter is started are dropped, not queued.
        if (reporter.started) {
            reporter.cache.entries[data.value] = data
        }
    }
}
