package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventHandler

/**
 * Implements FulfillmentAttributes by handing each attribute map straight to the wrapped legacy
 * handler's setFulfillmentAttributes.
 */
class RoktLegacyFulfillmentAttributes(
    private val roktEventHandler: RoktLegacyEventHandler,
) : FulfillmentAttributes {
    override fun sendAttributes(attributes: Map<String, String>) {
        roktEventHandler.setFulfillmentAttributes(attributes)
    }
}
