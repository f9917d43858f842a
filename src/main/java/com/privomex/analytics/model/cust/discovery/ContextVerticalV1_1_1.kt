/*
 * Holds one cx_vertical context entry for schema version 1-1-1, which is the 1-1-0 shape plus an
 * optional String type, serialized with kotlinx.serialization and tagged with its Iglu URI through
 * SelfDescribing. Its nested Source enum is a separate type from the 1-1-0 one, so a value from
 * one version must be mapped by name to be used in the other.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schema iglu:jet.cust.discovery/cx_vertical/jsonschema/1-1-1
 *
 * cx_vertical
 *
 * @param name Vertical name
 * @param position Position of the vertical
 * @param source Source of the vertical
 * @param campaignName Campaign name
 * @param type Type of the vertical
 */
@Serializable
class ContextVerticalV1_1_1(
    public val name: String,
    public val position: Int? = null,
    public val source: Source? = null,
    public val campaignName: String? = null,
    public val type: String? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_vertical/jsonschema/1-1-1"
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ContextVerticalV1_1_1) return false

        if (this.name != other.name) return false
        if (this.position != other.position) return false
        if (this.source != other.source) return false
        if (this.campaignName != other.campaignName) return false
        if (this.type != other.type) return false

        return true
    }

    public override fun hashCode(): Int {
        // Null fields add 0, so name "a" with every other field null hashes to 97 times 31 four
        // times, 89,581,537; larger values wrap on Int overflow without error.
        var result = name.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (campaignName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ContextVerticalV1_1_1(name=$name, position=$position, source=$source, campaignName=$campaignName, type=$type)"
    }

    @Serializable
    public enum class Source {
        @SerialName("user")
        USER,

        @SerialName("pre-applied")
        PRE_APPLIED,

        /**
         * The wire form contains spaces, so readers must match "serp multi banner" exactly rather
         * than the constant name.
         */
        @SerialName("serp multi banner")
        SERP_MULTI_BANNER,
    }
}
