/*
 * Builds a Snowplow deep_link self-describing event. The constructor stores the required url, and
 * withReferrer optionally adds a referrer. Each step passes the same properties map to setData
 * again.
 */
package analytics.snowplow

import app.tracking5.SelfDescribingEventBuilder

import java.util.HashMap

class DeepLinkEvent(url: String) : SelfDescribingEventBuilder("iglu:com.snowplowanalytics.mobile/deep_link/jsonschema/1-0-0") {
  companion object;

  private val properties = HashMap<String, Any>()

  init {
    properties["url"] = url
    setData(properties)
  }

  val url: String? get() = properties["url"] as? String // required

  val referrer: String? get() = properties["referrer"] as? String // optional

  fun withReferrer(referrer: String?): DeepLinkEvent = also {
    if (referrer != null) {
      properties["referrer"] = referrer
    }
    setData(properties)
  }
}
