/*
 * Copies a HelpTrackingEvent's own category, action and label unchanged into a SimpleV2 event, and
 * adds only the screen name derived from its chat id.
 */
package app.analytics.events

import app.assistant.HelpTrackingEvent
import com.renvalio.analytics.events.TrackingEvent

object CustomEventTracker {

    fun toTrackingEvent(event: HelpTrackingEvent): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", event.category)
            .addData("eventAction", event.action)
            .addData("eventLabel", event.label)
            .build()
}
