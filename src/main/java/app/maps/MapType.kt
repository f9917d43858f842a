package app.maps

/**
 * Represents the types of map styles.
 */
enum class MapType {
    /**
     * Entry names are used as written by valueOf and name.
     */
    Hybrid, Vector
}
