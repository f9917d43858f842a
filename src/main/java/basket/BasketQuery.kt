package basket

/**
 * Where the user searched when the basket finder was built: the menu opened from the finder is
 * shown for this location (area id, coordinates, and whether it came from a recent search).
 */
data class BasketQuery(
    val locationInfo: LocationInfo
)
