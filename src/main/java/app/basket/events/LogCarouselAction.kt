/*
 * Logs a CarouselAction together with the ids of the conversation and the component it belongs to.
 */
package app.basket.events


import app.basket.event.BasketEvent
import com.renvalio.analytics.carousel.CarouselAction

data class LogCarouselActionEvent(
    val carouselAction: CarouselAction,
    val conversationId: String,
    val componentId: String
) : BasketEvent()
