package menu.destination

/**
 * Nullable receiver, so unchecked values can be tested directly.
 */
fun Double?.isValidCoordinate() = isCoordinateUsable(coord = this)

// null, 0.0 and Double.MAX_VALUE are all treated as missing coordinates
private fun isCoordinateUsable(coord: Double?): Boolean {
    return coord != null && coord != 0.0 && coord != Double.MAX_VALUE
}
