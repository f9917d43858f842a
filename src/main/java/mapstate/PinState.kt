package mapstate

/**
 * The pin while the camera moves: [isFar] when the camera target is beyond the delivery range of
 * the geolocated point, [distanceMeters] from that point.
 */
data class PinState(
    val isMoving: Boolean,
    val isFar: Boolean,
    val distanceMeters: Int,
)
