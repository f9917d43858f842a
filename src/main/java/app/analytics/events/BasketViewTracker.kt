/*
 * Turns a GoToBasket chat event into a SimpleV2 tracking event with the constant label basketView.
 * Only the screen, built from the chat id, depends on the input.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object BasketViewTracker {

    fun toTrackingEvent(event: ChatEvent.GoToBasket): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory","chat")
            .addData("eventAction", "action")
            .addData("eventLabel", "basketView")
            .build()
}
