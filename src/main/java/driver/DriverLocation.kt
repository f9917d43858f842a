package driver

import com.google.android.gms.maps.model.LatLng

/**
 * location may be null while the other fields are still set.
 */
data class DriverLocation(
    val orderId: String, // ID of drivers order
    val location: LatLng?, // drivers location
    val isDriverActive: Boolean,
    val isReconnection: Boolean
)
