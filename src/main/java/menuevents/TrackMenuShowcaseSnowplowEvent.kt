package menuevents

import app.basket.event.BasketEvent
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData

/**
 * A menu showcase carousel was loaded, seen or expanded; the menu view model tracks it.
 */
data class TrackMenuShowcaseSnowplowEvent(val loadBanner: SnowplowCarouselTrackingData) : BasketEvent()
