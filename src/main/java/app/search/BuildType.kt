package app.search

/**
 * Android build types.
 */
enum class BuildType { DEBUG, RELEASE }
