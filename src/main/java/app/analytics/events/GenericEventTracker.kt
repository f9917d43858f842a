/*
 * Forwards a self-service help action into a SimpleV2 event, copying its category, action, label
 * and value unchanged. Unlike CustomEventTracker, it also sends eventValue.
 */
package app.analytics.events

import app.assistant.ChatEvent
import com.renvalio.analytics.events.TrackingEvent

object GenericEventTracker {

    fun toTrackingEvent(event: ChatEvent.HelpSelfServiceActionEvent): TrackingEvent = TrackingEvent.builder("SimpleV2")
            .addData("screen", ScreenNameFactory.buildScreenName(event.chatId))
            .addData("eventCategory", event.category)
            .addData("eventAction", event.action)
            .addData("eventLabel", event.label)
            .addData("eventValue", event.value)
            .build()
}
