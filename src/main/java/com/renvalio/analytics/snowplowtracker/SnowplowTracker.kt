package com.renvalio.analytics.snowplowtracker

import tracking.SelfDescribingEvent

import app.analytics.tracking.d_2

import app.tracking5.b_2

import trackercore.RemoteConfiguredTrackerController

import analytics.tracker.Tracker

/**
 * The Snowplow tracker interface.
 */
interface SnowplowTracker : Tracker<SelfDescribingEvent<*>> {

    override val id: String

    val snowplowTracker: RemoteConfiguredTrackerController

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun initialize(): RemoteConfiguredTrackerController

    /**
     * May return null, and callers must handle that case.
     */
    fun getTrackerController(): d_2?

    /**
     * Track a unstructured event
     * @param json - A Self Describing Event
     * @param contexts - A list of Self Describing Context objects
     */
    fun trackUnstructuredEvent(
        json: b_2,
        contexts: List<b_2>,
    )

    /**
     * Track a screen view.
     * @param screenName - The human readable name of the page
     * @param screenId - An additional identifier for the page, such as a string Id
     */
    fun trackScreenViewEvent(screenName: String, screenId: String)

    /**
     * Suspends, so events can only be tracked from a coroutine.
     */
    override suspend fun trackEvent(event: SelfDescribingEvent<*>)

    fun setUserId(id: String)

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
