package app.snowplow

import com.privomex.analytics.model.base.Screen
import tracking.SelfDescribing
import tracking.SelfDescribingEvent
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing as SnowplowSelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/**
 * Screen views map to ScreenView using the Screen name. If the payload isn't a Screen, it falls back to
 * SelfDescribing with the payload map.
 */
internal fun <T> SelfDescribingEvent<T>.toEvent(): Event = if (schema == "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0") {
    runCatching {
        ScreenView((payload as Screen).name)
    }.getOrElse {
        SnowplowSelfDescribing(schema, PayloadMapper.toPayloadMap(payload))
    }
} else {
    SnowplowSelfDescribing(schema, PayloadMapper.toPayloadMap(payload))
}.apply {
    // Every context is attached as an entity.
    entities += contexts.map { it.toContextEntity() }
}

fun SelfDescribing.toContextEntity() =
    SelfDescribingJson(schema, PayloadMapper.toPayloadMap(this))
