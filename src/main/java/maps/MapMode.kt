package maps

/**
 * The map style a pin was placed on; stored by constant name in pinned_consumer_address.mapMode.
 */
enum class MapMode {
    NORMAL,
    SATELLITE,
}
