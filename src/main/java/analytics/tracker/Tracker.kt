package analytics.tracker

import tracking.SelfDescribingEvent

/**
 * Tracker is any kind of object (SDK, whatever) that can send tracking events
 * @param id A unique id that identifies this tracker
 * @param trackEvent tracks an event with the SDK
 */
public interface Tracker<T: SelfDescribingEvent<*>> {
    /**
     * Key in EventTracker.trackers; a second tracker with an existing id is ignored.
     */
    public val id: String

    /**
     * Failures thrown here are caught and logged per tracker by EventTracker.
     */
    public suspend fun trackEvent(event: T)
}
