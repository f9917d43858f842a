/*
 * Adds page id, platform country and consent status to each tracking event, then maps it and
 * passes it to the event tracker. logEvent returns at once; track runs later in a coroutine on the
 * default dispatcher. So optionalTrackingEnabled is read when the event is tracked, not when it is
 * logged.
 */
package com.renvalio.analytics

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.snowplowtracker.TrackingEventMapper
import com.renvalio.analytics.tracker.JetEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class Analytics(
    private val applicationScope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet,
    countryCode: CountryCode,
    private val jetEventTracker: JetEventTracker,
) : EventLogger {

    public var optionalTrackingEnabled: String = ""

    private val simpleCountryCode = countryCode.lowercaseName()

    private fun track(trackingEvent: TrackingEvent) {
        trackingEvent.data["page_id"] = EventValue.Uuid.lastUUID
        trackingEvent.data["platform_country"] = simpleCountryCode
        // A consent_status already on the event is kept; only a missing one is filled from
        // optionalTrackingEnabled.
        if (trackingEvent.data["consent_status"] == null) {
            trackingEvent.data["consent_status"] = optionalTrackingEnabled
        }
        jetEventTracker.trackEvent(TrackingEventMapper.map(trackingEvent))
    }

    override fun logEvent(trackingEvent: TrackingEvent) {
        applicationScope.launch(coroutineDispatchers.default) {
            track(trackingEvent)
        }
    }
}
