/*
 * Serializable checkout context for a payment-method modal, holding a required sort key and the
 * offered methods, identified by a fixed Iglu schema URI.
 */
package com.privomex.analytics.model.cust.checkout

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPaymentMethodModalV1_0_0(
    val sortBy: String,
    val offeredPaymentMethods: List<OfferedPaymentMethod>,
) : SelfDescribing {

    override val schema: String
        get() = "iglu:jet.cust.checkout/cx_paymentMethodModal/jsonschema/1-0-0"

    /**
     * kotlinx.serialization encodes this inline wrapper as its bare string, so each list entry
     * serializes as a plain string.
     */
    @JvmInline
    @Serializable
    value class OfferedPaymentMethod(val value: String)
}
