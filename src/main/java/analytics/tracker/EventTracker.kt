package analytics.tracker

import tracking.SelfDescribingEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import logging.Taggable

/**
 * EventTracker that supports various Trackers
 */
public open class EventTracker<T: SelfDescribingEvent<*>>(
    public var enabled: Boolean = true,
    private val coroutineScope: CoroutineScope,
): Taggable {
    /**
     * Maps an identifier to a Tracker
     */
    public val trackers: ConcurrentHashMap<String, Tracker<T>> = ConcurrentHashMap<String, Tracker<T>>()

    /**
     * Interceptors are used to modify an Event just before it is tracked
     */
    public var interceptors: List<(T) -> T> = listOf()

    /**
     * Install a Tracker
     */
    public fun installTracker(tracker: Tracker<T>) {
        // Keeps the first tracker registered under an id; later installs with the same id are
        // ignored.
        trackers.computeIfAbsent(tracker.id) {
            tracker
        }
    }

    /**
     * Track an event via each of the installed trackers
     */
    public fun trackEvent(event: T) {
        // Checked at call time, so an event already launched still runs if tracking is disabled
        // meanwhile.
        if (!enabled) return
        coroutineScope.launch {
            // Interceptors run in list order, each receiving the previous result; an empty list
            // leaves the event unchanged.
            val interceptedEvent = interceptors.fold(event) { acc, interceptor ->
                interceptor(acc)
            }
            // Trackers run one after another in this coroutine; a failing tracker does not stop
            // the rest.
            trackers.values.forEach { tracker ->
                runCatching {
                    tracker.trackEvent(interceptedEvent)
                }.onSuccess {
                    AnalyticsLogger.logDebug(this@EventTracker) { "Tracker ${tracker.id} -> Event successfully tracked: $event" }
                }.onFailure { e ->
                    AnalyticsLogger.logError(this@EventTracker, e) { "Tracker ${tracker.id} -> Event NOT tracked: $event" }
                }
            }
        }
    }

    /**
     * Uninstall a Tracker
     */
    public fun unInstallTracker(tracker: Tracker<T>) {
        // Removes whatever tracker holds this id, even if it is a different instance.
        trackers.remove(tracker.id)
    }

    override fun tag(): String = "EventTracker"
}
