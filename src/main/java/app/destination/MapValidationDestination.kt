/*
 * Describes navigation to the map validation screen. applyExtras writes a MapParams bundle of
 * address, coordinates and display options into the launching Intent. Optional values are added
 * only when complete. The intent is flagged so that, if the target is already in the task, the
 * activities above it are cleared and that instance is reused.
 */
package app.destination

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink6.DispatcherDestination
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
data class MapValidationDestination(
        private val params: MapParams
) : DispatcherDestination(
        TARGET_DESTINATION
) {

    override fun applyExtras(context: Context, intent: Intent) {
        with(params) {
            // Method and provider are written as a pair; if either is null, neither extra is set.
            if (geocodingMethod != null && geocodingProvider != null) {
                intent.putExtra("geocoding_method", geocodingMethod)
                intent.putExtra("geocoding_provider", geocodingProvider)
            }

            // Double.MAX_VALUE counts as missing, just like null, so the pair is dropped whole.
            // For example, latitude 51.5 with longitude MAX_VALUE writes neither address
            // coordinate.
            if (latitudeGeolocation != null && latitudeGeolocation != Double.MAX_VALUE &&
                    longitudeGeolocation != null && longitudeGeolocation != Double.MAX_VALUE) {
                intent.putExtra("address_latitude", latitudeGeolocation)
                intent.putExtra("address_longitude", longitudeGeolocation)
            }

            // Pinned coordinates only need both values to be non-null; MAX_VALUE is not filtered
            // here, unlike the address pair.
            if (latitudePinned != null && longitudePinned != null) {
                intent.putExtra("pinned_latitude", latitudePinned)
                intent.putExtra("pinned_longitude", longitudePinned)
            }

            // These extras are always written, falling back to the MapParams defaults (such as
            // zoom 18.0f) when the caller gave none.
            intent.putExtra("consumer_address", consumerAddress)
                    .putExtra("zoom_level", zoomLevel)
                    .putExtra("use_road_mode", useRoadMode)
                    .putExtra("should_show_skip", shouldShowSkip)
                    .putExtra("should_update_recent_search", shouldUpdateRecentSearch)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        private const val TARGET_DESTINATION = "map-validation"
    }

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class MapParams(
            val consumerAddress: ConsumerAddress,
            val latitudeGeolocation: Double? = null,
            val longitudeGeolocation: Double? = null,
            val zoomLevel: Float = 18.0f,
            val useRoadMode: Boolean = false,
            val geocodingMethod: String? = null,
            val geocodingProvider: String? = null,
            val latitudePinned: Double? = null,
            val longitudePinned: Double? = null,
            val shouldShowSkip: Boolean = false,
            val shouldUpdateRecentSearch: Boolean = false
    ) : Parcelable
}
