package navigation6

import app.logging3.DebugLog

/**
 * Implementation of NavigationTracker that uses DebugLog for logging navigation state changes.
 */
class LoggingNavigationTracker(
    private val logger: DebugLog = DebugLog
) : NavigationTracker {
    override fun trackNavigation(state: String, message: String?) {
        // Every event goes to DebugLog under the fixed tag "Navigation".
        DebugLog.logState("Navigation", state, message)
    }
}
