package com.renvalio.analytics.tracker

import analytics.tracker.EventTracker2
import tracking.SelfDescribingEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Adds no behaviour of its own; all tracking comes from EventTracker2.
 */
class JetEventTracker(scope: CoroutineScope) : EventTracker2<SelfDescribingEvent<*>>(false, scope)
