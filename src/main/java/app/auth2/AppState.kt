/*
 * The two states the foreground tracker moves between by compare-and-set.
 */
package app.auth2

internal enum class AppState {
    FOREGROUND,
    BACKGROUND
}
