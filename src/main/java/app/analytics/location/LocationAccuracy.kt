package app.analytics.location

/**
 * There are only two states and none for unknown accuracy, so callers must choose one.
 */
enum class LocationAccuracy {
    PRECISE,
    APPROXIMATE,
}
