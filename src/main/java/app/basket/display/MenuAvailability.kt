package app.basket.display

/**
 * Describes whether a part of a menu is available, partially available, or unavailable.
 */
enum class MenuAvailability {
    /** All items are available. */
    FULL,
    /** Only some items are available. */
    PARTIAL,
    /** No items are available. */
    NONE
}
