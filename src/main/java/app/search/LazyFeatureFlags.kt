/*
 * Feature switches held as functions, evaluated on each call rather than at construction.
 */
package app.search

data class LazyFeatureFlags(
    val isLandingVerticalEnabled: () -> Boolean,
    val isItemLevelCarouselEnabled: () -> Boolean

)
