/*
 * Reports a FAQ satisfaction click as a SimpleV2 csat_click event, labelled by its rating and tied
 * to the chat's screen.
 */
package app.analytics.events

import app.assistant.FaqCsatClicked
import app.assistant3.ResponseRating
import com.renvalio.analytics.events.TrackingEvent

object CsatClickTracker {
    fun toTrackingEvent(event: FaqCsatClicked): TrackingEvent = TrackingEvent.builder("SimpleV2")
        .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
        .addData("eventCategory", "chat")
        .addData("eventAction", "csat_click")
        .addData("eventLabel", when (event.rating) {
            // Only ResponseRating.Good yields good, and every other rating falls through to bad.
            ResponseRating.Good -> "good"
            else -> "bad"
        })
        .build()
}
