package app.prileno.analytics

import com.privomex.analytics.model.cust.ContextOrderV1_0_3

/**
 * Helper functions for building analytics components.
 */

/**
 * Constructs the context order object for analytics events.
 */
fun orderContext(orderId: String): ContextOrderV1_0_3 {
    return ContextOrderV1_0_3(
        id = orderId
    )
}

/**
 * Builds the schema URI for the given event name.
 */
fun eventSchemaUri(event: String): String {
    // For example, "prileNo_view" gives
    // iglu:jet.cust.afterorder/prileNo_view/jsonschema/1-0-0; every event shares version
    // 1-0-0.
    return "iglu:jet.cust.afterorder/$event/jsonschema/1-0-0"
}
