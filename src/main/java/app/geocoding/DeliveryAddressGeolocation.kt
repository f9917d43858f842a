package app.geocoding

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import app.cyridor.GeocodeResult
import kotlinx.parcelize.Parcelize

/**
 * Class to handle the location details of a delivery address. Implements Parcelable to allow it to be passed between components.
 */
@Immutable
@Parcelize
data class DeliveryAddressGeolocation(
	val accuracy: Accuracy = Accuracy.NOT_FOUND,
	val matchScore: MatchScore = MatchScore.UNKNOWN,
	val location: GeoLocation = GeoLocation(Double.MAX_VALUE, Double.MAX_VALUE),
	val provider: Provider = Provider.UNKNOWN,
	val pinnedConsumerAddress: GeocodeResult? = null,
	val geolocationMethod: GeocodingMethod,
) : Parcelable
