package app.basket.events

/**
 * Says who started a navigation event; user() is a navigation the user asked for by a tap.
 */
class NavigationIntent private constructor(val isUserInitiated: Boolean) {

    companion object {
        fun user(): NavigationIntent = NavigationIntent(isUserInitiated = true)
    }
}
