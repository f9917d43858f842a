package com.renvalio.menu.viewmodel

import com.renvalio.analytics.carousel.CarouselTrackingData
import com.renvalio.analytics.carousel.EventTracker
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to an EventTracker, not the view model; invoke passes each carousel tracking record to its
 * trackCarouselComposeAction.
 */
internal class CarouselTrackingReference(receiver: EventTracker) :
    FunctionReferenceImpl(
        1,
        receiver,
        EventTracker::class.java,
        "trackCarouselComposeAction",
        "trackCarouselComposeAction(Lcom/renvalio/analytics/carousel/CarouselTrackingData;)V",
        0
    ), Function1<CarouselTrackingData, Unit> {
    override fun invoke(p1: CarouselTrackingData) {
        (this.receiver as EventTracker).trackCarouselComposeAction(p1)
    }
}
