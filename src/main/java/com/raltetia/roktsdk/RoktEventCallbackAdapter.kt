/*
 * Lets a RoktEventCallback receive events from the legacy event interface by translating legacy
 * event types into the matching new event type before passing them on.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.Rokt.RoktEventHandler
import com.raltetia.roktsdk.Rokt.RoktEventType
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventCallback
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventHandler
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventType

class RoktEventCallbackAdapter(
    private val roktEventCallback: RoktEventCallback,
) : RoktLegacyEventCallback {

    override fun onEvent(
        eventType: RoktLegacyEventType,
        roktEventHandler: RoktLegacyEventHandler,
    ) {
        // Only FirstPositiveEngagement is forwarded and every other legacy event type is dropped;
        // the new handler sends fulfillment attributes back through the legacy handler.
        if (eventType == RoktLegacyEventType.FirstPositiveEngagement) {
            roktEventCallback.onEvent(
                RoktEventType.FirstPositiveEngagement,
                RoktEventHandler { attributes -> roktEventHandler.setFulfillmentAttributes(attributes) },
            )
        }
    }
}
