package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * A product category in the product category hierarchy
 * @param id ID of the category
 * @param name Name of the category
 * @param level Level of the category in the hierarchy
 */
@Serializable
data class ContextProductCategoryV1_0_3(
    val id: String,
    val name: String,
    val level: Int? = null
) : SelfDescribing {
    /**
     * Fields are identical to 1-0-2, so only this URI tells the two versions apart when an event
     * is described.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_productCategory/jsonschema/1-0-3"
    }
}
