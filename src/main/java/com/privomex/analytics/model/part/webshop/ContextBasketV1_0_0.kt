/*
 * Serializable basket context with an optional id and a fractional quantity, both null by default.
 */
package com.privomex.analytics.model.part.webshop

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextBasketV1_0_0(
    val id: String? = null,
    val quantity: Double? = null
) : SelfDescribing {
    /**
     * Getter-only schema identifier, so it is not serialized.
     */
    override val schema: String get() {
        return "iglu:jet.part.webshop/cx_basket/jsonschema/1-0-0"
    }
}
