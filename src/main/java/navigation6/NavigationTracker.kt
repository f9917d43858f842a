package navigation6

/**
 * Interface for tracking navigation state changes.
 */
fun interface NavigationTracker {
    /**
     * Track a navigation state change
     * @param state The current navigation state name
     * @param message The message describing the navigation event
     */
    fun trackNavigation(state: String, message: String?)

    /**
     * No-op implementation
     */
    object NoOpNavigationTracker : NavigationTracker {
        // Discards every event. Use it where navigation tracking is not wanted.
        override fun trackNavigation(state: String, message: String?) {}
    }
}
