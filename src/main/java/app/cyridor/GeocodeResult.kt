package app.cyridor

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import maps.MapMode

/**
 * An address the consumer pinned on the map: its six address fields, the pinned point, and the
 * zoom and map style it was placed with. [coordinates] is null when no point is known, and
 * readers then keep the address's own coordinates.
 */
@Parcelize
data class GeocodeResult(
    val city: String,
    val postcode: String,
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String,
    val coordinates: LatLng?,
    val zoomLevel: Float,
    val mapMode: MapMode,
    val tenant: String?,
) : Parcelable
