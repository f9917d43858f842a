package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * A product category in the product category hierarchy
 * @param id ID of the category
 * @param name Name of the category
 */
@Serializable
data class ContextProductCategoryV1_0_1(
    val id: String,
    val name: String
) : SelfDescribing {
    /**
     * Iglu URI giving vendor, schema name, format and version 1-0-1; keep it in step with these
     * fields.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_productCategory/jsonschema/1-0-1"
    }
}
