/*
 * Maps a ChatEvent.UserAddQuickChip to a SimpleV2 tracking event. Only the screen name depends on
 * the event; the category, action and addQuickChip label are fixed.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object AddQuickChipTracker {

    fun toTrackingEvent(event: ChatEvent.UserAddQuickChip): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory","chat")
            .addData("eventAction", "action")
            .addData("eventLabel", "addQuickChip")
            .build()
}
