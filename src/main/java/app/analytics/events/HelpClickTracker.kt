/*
 * Reports a FAQ link click as a SimpleV2 help_click event. The clicked URL is the label and the
 * chat id gives the screen.
 */
package app.analytics.events

import app.assistant.FaqLinkClicked
import com.renvalio.analytics.events.TrackingEvent

object HelpClickTracker {
    fun toTrackingEvent(event: FaqLinkClicked): TrackingEvent = TrackingEvent.builder("SimpleV2")
        .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
        .addData("eventCategory", "chat")
        .addData("eventAction", "help_click")
        .addData("eventLabel", event.url)
        .build()
}
