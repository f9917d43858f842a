/*
 * A deleted quick chip becomes a SimpleV2 action event with the fixed label removeQuickChip and
 * the chat's screen name, the counterpart of AddQuickChipTracker.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object RemoveQuickChipTracker {

    fun toTrackingEvent(event: ChatEvent.UserDeleteQuickChip): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory","chat")
            .addData("eventAction", "action")
            .addData("eventLabel", "removeQuickChip")
            .build()
}
