/*
 * Names two placement modes: carousel and pre-applied.
 */
package app.placement

enum class PlacementMode {
    CAROUSEL,
    PRE_APPLIED
}
