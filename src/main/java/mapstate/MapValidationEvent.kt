package mapstate

import com.google.android.gms.maps.model.LatLng

/**
 * One-shot events from the map validation view model to its screen.
 */
sealed class MapValidationEvent {
    /** Moves the camera (and so the pin) to [latLng]. */
    data class MoveToLocation(val latLng: LatLng) : MapValidationEvent()
}
