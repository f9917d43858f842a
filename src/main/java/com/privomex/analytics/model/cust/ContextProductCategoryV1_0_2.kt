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
data class ContextProductCategoryV1_0_2(
    val id: String,
    val name: String,
    val level: Int? = null
) : SelfDescribing {
    /**
     * Version 1-0-2 adds the optional level; its null default keeps construction from just id and
     * name valid.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_productCategory/jsonschema/1-0-2"
    }
}
