/*
 * Collects fields for a tracking event named SimpleV2: each with* call stores its value under a
 * fixed key in the shared builder and returns this object, so calls chain before build.
 */
package com.renvalio.analytics.tracking

import com.renvalio.analytics.events.TrackingEvent

class SimpleV2EventBuilder {
    val builder: TrackingEvent.Builder = TrackingEvent.builder("SimpleV2")

    fun withAction(value: String) = builder.addData("eventAction", value).let { this }

    fun withCategory(value: String)= builder.addData("eventCategory", value).let { this }

    fun withValue(value: String) = builder.addData("eventValue", value).let { this }

    fun withLabel(value: String) = builder.addData("eventLabel", value).let { this }

    fun withScreen(value: String) = builder.addData("screenName", value).let { this }

    fun build(): TrackingEvent = builder.build()
}
