/*
 * Forwards a named custom event with string properties to the Braze SDK, getting the Braze
 * instance from its Provider on each call.
 */
package analytics.braze

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import javax.inject.Provider

class BrazeEventLogger(
  private val braze: Provider<Braze>,
) {
  fun logEvent(eventName: String, properties: Map<String, String>) {
    when {
      // An empty map uses the overload without properties, so no empty BrazeProperties object is
      // sent.
      properties.isEmpty() -> braze.get().logCustomEvent(eventName)
      else -> {
        val brazeProperties = BrazeProperties()
        properties
          .map { brazeProperties.addProperty(it.key, it.value) }
        braze.get().logCustomEvent(eventName, brazeProperties)
      }
    }
  }
}
