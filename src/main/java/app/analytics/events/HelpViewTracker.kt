/*
 * Records that a FAQ answer was shown as a SimpleV2 help_view event that carries only the screen
 * name and no label.
 */
package app.analytics.events

import app.assistant.FaqResponseViewed
import com.renvalio.analytics.events.TrackingEvent

object HelpViewTracker {
    fun toTrackingEvent(event: FaqResponseViewed): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "help_view")
            .build()
}
