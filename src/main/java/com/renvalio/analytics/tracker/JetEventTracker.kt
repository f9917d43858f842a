package com.renvalio.analytics.tracker

import analytics.tracker.EventTracker2
import tracking.SelfDescribingEvent
import lg1.n0_2

/**
 * Adds no behaviour of its own; all tracking comes from EventTracker2.
 */
class JetEventTracker(scope: n0_2) : EventTracker2<SelfDescribingEvent<*>>(false, scope)
