/*
 * Reports an additional-consent decision as a SimpleV2 consent event. The label is accept when
 * hasAccepted is true and reject otherwise, and the screen comes from the chat id.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ConsentTracker {

    fun toTrackingEvent(event: ChatEvent.AdditionalConsent): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory","chat")
            .addData("eventAction", "consent")
            .addData("eventLabel", if (event.hasAccepted) "accept" else "reject")
            .build()
}
