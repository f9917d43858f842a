/*
 * Serializable partnership context with a required provider and three optional fields: membership
 * id, renewal price and renewal date. It is tagged with its schema URI through SelfDescribing, and
 * equality, hashing and the text form cover all four fields.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
class ContextPartnershipV1_0_0(
    private val provider: String,
    private val membershipId: String? = null,
    private val renewalPrice: Double? = null,
    private val renewalDate: String? = null
) : SelfDescribing {
    /**
     * Fixed URI for version 1-0-0 of the partnership schema.
     */
    override val schema: String
        get() = "iglu:jet.cust.skip/cx_partnership/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextPartnershipV1_0_0) return false

        if (provider != other.provider) return false
        if (membershipId != other.membershipId) return false
        if (renewalPrice != other.renewalPrice) return false
        if (renewalDate != other.renewalDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 after multiplying by 31. With only provider set, the result is
        // that hash times 31 cubed.
        var result = provider.hashCode()
        result = 31 * result + (membershipId?.hashCode() ?: 0)
        result = 31 * result + (renewalPrice?.hashCode() ?: 0)
        result = 31 * result + (renewalDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Null optional fields appear as the text "null".
     */
    override fun toString(): String =
        "ContextPartnershipV1_0_0(provider=$provider, membershipId=$membershipId, renewalPrice=$renewalPrice, renewalDate=$renewalDate)"
}
