package menuevents

import app.basket.event.BasketEvent
import app.basket.events.CourierBannerEvent

/**
 * The courier banner offered another way to get the order; carries the banner's event.
 */
data class AlternativeDeliveryEvent(val alternativeDelivery: CourierBannerEvent) : BasketEvent()
