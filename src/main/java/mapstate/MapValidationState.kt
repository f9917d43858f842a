package mapstate

import app.geocoding.GeocodingInfo
import app.location.geocode2.LocationRequest2
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The map validation screen's state. [mapType] stays NONE until the user toggles the map type, so
 * the pin data's type applies until then; [pinnedCoordinates] and [zoom] follow the camera.
 */
data class MapValidationState(
    val pinData: PinData,
    val pinState: PinState? = null,
    val pinnedCoordinates: LatLng = LatLng(pinData.latitude, pinData.longitude),
    val zoom: Float = pinData.zoom,
    val mapType: MapType = MapType.NONE,
    val isInfoSheetVisible: Boolean = false,
    val isLocateMeRequested: Boolean = false,
    val locationRequest: LocationRequest2 = LocationRequest2.NoRequest,
    val isConfirming: Boolean = false,
    val isUserLocationEnabled: Boolean = false,
    val isPinIconFilled: Boolean = false,
) {
    /**
     * What the screen is opened with: the pin's point and zoom, the address's own point, the
     * user's point, the starting map type, how the point was geocoded and the address itself.
     */
    data class PinData(
        val latitude: Double,
        val longitude: Double,
        val addressLatitude: Double = 0.0,
        val addressLongitude: Double = 0.0,
        val userLatitude: Double = 0.0,
        val userLongitude: Double = 0.0,
        val zoom: Float,
        val mapType: MapType = MapType.NORMAL,
        val geocodingInfo: GeocodingInfo? = null,
        val address: ConsumerAddress? = null,
        val isSaved: Boolean = false,
        val showSkip: Boolean = false,
    )
}
