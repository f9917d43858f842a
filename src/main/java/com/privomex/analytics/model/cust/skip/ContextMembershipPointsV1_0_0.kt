/*
 * Serializable tracking context for membership points, with both values optional and null by
 * default.
 */
package com.privomex.analytics.model.cust.skip

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextMembershipPointsV1_0_0(
    private val currentPoints: Double? = null,
    private val equivalentAmount: Double? = null,
) : SelfDescribing {
    /**
     * Version 1-0-0 matches the class suffix.
     */
    override val schema: String get() = "iglu:jet.cust.skip/cx_membershipPoints/jsonschema/1-0-0"
}
