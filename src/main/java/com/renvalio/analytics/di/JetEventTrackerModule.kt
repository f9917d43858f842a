/*
 * Creates the JetEventTracker bound to the CoroutineScope it is given.
 */
package com.renvalio.analytics.di

import com.renvalio.analytics.tracker.JetEventTracker
import kotlinx.coroutines.CoroutineScope

object JetEventTrackerModule {
    fun providesJetEventTracker(
        scope: CoroutineScope,
    ): JetEventTracker = JetEventTracker(scope)
}
