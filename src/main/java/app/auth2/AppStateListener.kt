/*
 * Callbacks fired when the app switches between foreground and background.
 */
package app.auth2

interface AppStateListener {
    fun onForeground()
    fun onBackground()
}
