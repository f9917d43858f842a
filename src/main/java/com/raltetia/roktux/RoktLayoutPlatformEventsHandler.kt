/*
 * Wraps each batch of platform events with the integration config read through the context and
 * hands the wrapper to onPlatformEvent.
 */
package com.raltetia.roktux

import android.content.Context
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper

private class RoktLayoutPlatformEventsHandler(
    private val onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
    private val context: Context,
) : (List<RoktPlatformEvent>) -> Unit {
    override fun invoke(events: List<RoktPlatformEvent>) {
        // The config is read on every call, so each batch carries the config current at that
        // moment.
        onPlatformEvent(
            RoktPlatformEventsWrapper(
                RoktUx.getIntegrationConfig(context),
                events,
            ),
        )
    }
}
