package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object UnknownMessageTrackingEvent {

    /**
     * A reply of a type the app cannot show: the question it answered is the label, so the
     * unknown replies can be found.
     */
    fun buildUnknownMessageEvent(event: ChatEvent.UnknownMessageType): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", "chat")
            .addData("eventAction", "unknown_message")
            .addData("eventLabel", event.questionId)
            .build()
}
