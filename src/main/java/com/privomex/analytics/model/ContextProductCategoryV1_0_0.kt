/*
 * Serializable context payload carrying a category id, whose schema getter returns a fixed
 * product-category schema URI at 1-0-0.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductCategoryV1_0_0(
    val id: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_productCategory/jsonschema/1-0-0"
}
