package analytics.snowplow

import app.tracking5.SelfDescribingEventBuilder

/**
 * ClientSession Self-Describing Event.
 * Version: 1-0-2
 */
class ClientSessionEvent(
  private val values: Map<String, Any?>,
) : SelfDescribingEventBuilder(
  "iglu:com.snowplowanalytics.snowplow/client_session/jsonschema/1-0-2",
  values,
)
