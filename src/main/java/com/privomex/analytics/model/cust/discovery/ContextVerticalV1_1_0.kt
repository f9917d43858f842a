/*
 * Holds one cx_vertical context entry for schema version 1-1-0 as a kotlinx.serialization class
 * that reports its Iglu URI through SelfDescribing. Only name is required and the other fields
 * default to null. Equality, hashing and toString are written by hand over all four fields.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema iglu:jet.cust.discovery/cx_vertical/jsonschema/1-1-0
 *
 * cx_vertical
 *
 * @param name Vertical name
 * @param position Position of the vertical
 * @param source Source of the vertical
 * @param campaignName Campaign name
 */
@Serializable
class ContextVerticalV1_1_0(
    public val name: String,
    public val position: Int? = null,
    public val source: Source? = null,
    public val campaignName: String? = null
) : SelfDescribing {
    /**
     * This getter has no backing field, so the URI is not serialized as a property and is the same
     * for every instance.
     */
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_vertical/jsonschema/1-1-0"
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The class is final, so only this exact type passes; a ContextVerticalV1_1_1 holding the
        // same values is never equal.
        if (other !is ContextVerticalV1_1_0) return false

        if (this.name != other.name) return false
        if (this.position != other.position) return false
        if (this.source != other.source) return false
        if (this.campaignName != other.campaignName) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (campaignName?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ContextVerticalV1_1_0(name=$name, position=$position, source=$source, campaignName=$campaignName)"
    }

    @Serializable
    public enum class Source {
        /**
         * SerialName sets the wire string, so renaming a constant does not change the serialized
         * value.
         */
        @SerialName("user")
        USER,

        @SerialName("pre-applied")
        PRE_APPLIED,

        @SerialName("serp multi banner")
        SERP_MULTI_BANNER,
    }
}
