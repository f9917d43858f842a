package events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribingEvent

/**
 * Push notification events: a push the app received and handed on for display.
 */
object PushEvents {

    fun pushReceived(): SelfDescribingEvent<*> = SimpleEvent(
        schema = "iglu:jet/push_received/jsonschema/1-0-0",
        team = Team.Help,
    )
}
