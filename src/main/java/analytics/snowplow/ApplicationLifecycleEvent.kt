package analytics.snowplow

import app.tracking5.SelfDescribingEventBuilder

import java.util.HashMap

/**
 * Application lifecycle Self-Describing Event.
 * Version: 1-0-0
 */
class ApplicationLifecycleEvent(isVisible: Boolean) :
    SelfDescribingEventBuilder("iglu:com.snowplowanalytics.mobile/application_lifecycle/jsonschema/1-0-0") {
  companion object;

  private val properties = HashMap<String, Any>()

  init {
    properties["isVisible"] = isVisible
    setData(properties)
  }

  /**
   * Sets the optional index; a null index leaves it unset.
   */
  fun withIndex(index: Int?): ApplicationLifecycleEvent {
    if (index != null) {
      properties["index"] = index.toInt()
    }
    // Data is set again even when index is null; an index set by an earlier call stays in place.
    setData(properties)
    return this
  }
}
