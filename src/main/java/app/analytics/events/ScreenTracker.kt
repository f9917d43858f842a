/*
 * Emits a Screen-type event for a visible chat, carrying only the screen name built from its chat
 * id.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object ScreenTracker {

    fun toTrackingEvent(event: ChatEvent.ChatVisible): TrackingEvent = TrackingEvent.builder("Screen")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .build()
}
