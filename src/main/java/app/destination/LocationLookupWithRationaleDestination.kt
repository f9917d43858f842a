/*
 * Declares a dispatcher destination known only by its target string; it overrides nothing, so all
 * intent handling comes from DispatcherDestination.
 */
package app.destination

import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink6.DispatcherDestination

@StabilityInferred(parameters = 0)
class LocationLookupWithRationaleDestination : DispatcherDestination(
    TARGET_DESTINATION
) {

    companion object {
        private const val TARGET_DESTINATION = "location-lookup-with-rationale"
    }
}
