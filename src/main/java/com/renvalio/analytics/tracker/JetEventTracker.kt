package com.renvalio.analytics.tracker

import analytics.tracker.EventTracker
import tracking.SelfDescribingEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Adds no behaviour of its own; all tracking comes from EventTracker.
 */
class JetEventTracker(scope: CoroutineScope) : EventTracker<SelfDescribingEvent<*>>(false, scope)
