package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * A product category in the product category hierarchy
 * @param id ID of the category
 * @param name Name of the category
 * @param level Level of the category in the hierarchy
 * @param itemLevelOfferActive Indicate if offers are active at the item level for this category
 */
@Serializable
data class ContextProductCategoryV1_0_4(
    val id: String,
    val name: String,
    val level: Int? = null,
    val itemLevelOfferActive: Boolean? = null
) : SelfDescribing {
    /**
     * Version 1-0-4 adds itemLevelOfferActive; null means unset, which differs from false, and
     * both new fields default so id and name suffice.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_productCategory/jsonschema/1-0-4"
    }
}
