package com.renvalio.experiment.fullstack

import kotlinx.coroutines.flow.first

/** Waits until the feature can be queried, then reads whether it is enabled. */
@Deprecated("Use isFeatureEnabledSafe instead")
suspend fun <T : Feature> T.isSafeEnabled(): Boolean {
    // Suspends until the readiness flow emits true. If the flow completes without ever emitting
    // true, first throws NoSuchElementException and nothing is read.
    isReadyToBeQueried().first { it }
    return isFeatureEnabled()
}
