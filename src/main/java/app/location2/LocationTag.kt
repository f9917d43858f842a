package app.location2

/**
 * Log tag of the location classes that do not declare their own; the fetchers use the same value.
 */
internal const val TAG: String = "AndroidLocationWrapper"
