/*
 * Exposes EventTracker.trackCarouselComposeAction as a function value, so carousel code can report
 * CarouselTrackingData without holding the tracker.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.analytics.carousel.CarouselTrackingData
import com.renvalio.analytics.carousel.EventTracker

internal class CarouselTrackingReference(private val receiver: EventTracker) : Function1<CarouselTrackingData, Unit> {
    override fun invoke(p1: CarouselTrackingData) {
        receiver.trackCarouselComposeAction(p1)
    }
}
