package com.renvalio.authorization.ui.social

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracking.AuthEventFactory

class CancelFacebookTrackingEvents(countryCode: CountryCode) : CountryCodeProvider<TrackingEvent>(countryCode){
    /**
     * Shared by every country except uk and ca, so changing the international cancel event here
     * changes all of them.
     */
    private fun facebookCancelEvent(): TrackingEvent = AuthEventFactory.cancelIntlContinueWithFacebook()
    /**
     * Custom getters build a fresh event from the factory on each read rather than caching one.
     */
    override val uk: TrackingEvent
        get() = AuthEventFactory.cancelUKFacebookLoginEvent()
    override val bg: TrackingEvent
        get() = facebookCancelEvent()
    override val de: TrackingEvent
        get() = facebookCancelEvent()
    override val dk: TrackingEvent
        get() = facebookCancelEvent()
    override val at: TrackingEvent
        get() = facebookCancelEvent()
    override val nl: TrackingEvent
        get() = facebookCancelEvent()

    override val sk: TrackingEvent
        get() = facebookCancelEvent()

    override val ca: TrackingEvent
        get() = todoCa(de)

    override val pl: TrackingEvent
        get() = facebookCancelEvent()

    override val ch: TrackingEvent
        get() = facebookCancelEvent()

    override val lu: TrackingEvent
        get() = facebookCancelEvent()

    override val be: TrackingEvent
        get() = facebookCancelEvent()

    override val ie: TrackingEvent
        get() = facebookCancelEvent()

    override val es: TrackingEvent
        get() = facebookCancelEvent()

    override val it: TrackingEvent
        get() = facebookCancelEvent()
}
