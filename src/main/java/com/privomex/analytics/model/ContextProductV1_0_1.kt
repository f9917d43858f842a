/*
 * Serializable product context holding only an id, reporting the product schema at version 1-0-1.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductV1_0_1(
    val id: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_product/jsonschema/1-0-1"
}
