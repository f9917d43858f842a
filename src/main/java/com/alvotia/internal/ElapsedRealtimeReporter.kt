/*
 * Reads elapsed milliseconds from the checker's clock and sends that duration through
 * ServiceLocator.eventSender, keyed by its cache's qualified name.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ElapsedRealtimeReporter(
    private val clock: PolicyChecker,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val cache = clock.cache
        val duration = clock.clock.elapsedMillis()

        ServiceLocator.eventSender.putValue(cache.qualifiedName, duration)
    }
}
