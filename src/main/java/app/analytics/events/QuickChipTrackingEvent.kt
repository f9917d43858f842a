package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object QuickChipTrackingEvent {

    /**
     * A quick chip tapped in the chat: the entry point it stands for is the label, its text goes
     * with it, as the other chip events name the chat's screen.
     */
    fun buildQuickChipEvent(event: ChatEvent.QuickChipSelected): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "quick_chip_select")
            .addData("eventLabel", event.quickChipType.trackingValue)
            .addData("quickChipText", event.text)
            .build()
}
