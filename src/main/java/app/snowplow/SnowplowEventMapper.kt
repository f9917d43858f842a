package app.snowplow

import com.privomex.analytics.model.base.Screen
import tracking.SelfDescribing
import tracking.SelfDescribingEvent
import p61.c_2
import p61.j_2
import p61.l_2
import app.tracking5.b_2

/**
 * Screen views map to j_2 using the Screen name. If the payload isn't a Screen, it falls back to
 * l_2 with the payload map.
 */
internal fun <T> SelfDescribingEvent<T>.toEvent(): c_2 = if (schema == "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0") {
    runCatching {
        j_2((payload as Screen).name)
    }.getOrElse {
        l_2(schema, PayloadMapper.toPayloadMap(payload))
    }
} else {
    l_2(schema, PayloadMapper.toPayloadMap(payload))
}.apply {
    // Every context is attached as an entity.
    entities += contexts.map { it.toContextEntity() }
}

fun SelfDescribing.toContextEntity() =
    b_2(schema, PayloadMapper.toPayloadMap(this))
