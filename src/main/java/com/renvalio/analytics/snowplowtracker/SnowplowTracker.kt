package com.renvalio.analytics.snowplowtracker

import tracking.SelfDescribingEvent

import com.snowplowanalytics.snowplow.controller.TrackerController

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

import app.snowplow.SnowplowTracker2

import analytics.tracker.Tracker

/**
 * The Snowplow tracker interface.
 */
interface SnowplowTracker : Tracker<SelfDescribingEvent<*>> {

    override val id: String

    val snowplowTracker: SnowplowTracker2?

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun initialize(): SnowplowTracker2?

    /**
     * May return null, and callers must handle that case.
     */
    val trackerController: TrackerController?

    /**
     * Track a unstructured event
     * @param json - A Self Describing Event
     * @param contexts - A list of Self Describing Context objects
     */
    fun trackUnstructuredEvent(
        json: SelfDescribingJson,
        contexts: List<SelfDescribingJson>,
    )

    /**
     * Track a screen view.
     * @param screenName - The human readable name of the page
     * @param screenId - An additional identifier for the page, such as a string Id
     */
    fun trackScreenViewEvent(screenName: String?, screenId: String?)

    /**
     * Suspends, so events can only be tracked from a coroutine.
     */
    override suspend fun trackEvent(event: SelfDescribingEvent<*>)

    fun setUserId(id: String?)

    fun clearUserId()

    /**
     * Sets whether server-side anonymisation is enabled.
     */
    fun setServerAnonymisation(enabled: Boolean)

    companion object {
        // Fixed value for id that can be read without an instance.
        const val ID = "SnowplowTracker"
    }
}
