/*
 * Delivery or collection mode; toBoolean returns true only for DELIVERY.
 */
package app.search

enum class ToggleMode {
    DELIVERY,
    COLLECTION;

    fun toBoolean() = when (this) {
        DELIVERY -> true
        COLLECTION -> false
    }
}
