/*
 * Serializable data class for an attribution context attached to tracked events, tied to Iglu
 * schema 2-0-2 through the schema property. Only provider is required, and the other fields
 * default to null.
 */
package com.privomex.analytics.model.vent.branotix

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBranoTixAttributionV2_0_2(
    val provider: Provider,
    val auctionId: String? = null,
    val entityType: EntityType? = null,
    val entityId: String? = null,
    val position: Int? = null,
    val campaignId: String? = null,
) : SelfDescribing {
    /**
     * This getter has no backing field, so kotlinx.serialization leaves it out of the encoded
     * JSON, and it takes no part in equals or copy.
     */
    override val schema: String get() = "iglu:jet.vent.branotix/cx_branoTixAttribution/jsonschema/2-0-2"

    @Serializable
    enum class Provider {
        /**
         * Each entry is written and read as its SerialName string, not its constant name, so
         * decoding an unlisted string fails.
         */
        @SerialName("jet")
        JET,

        @SerialName("topsort")
        TOPSORT,
    }

    @Serializable
    enum class EntityType {
        @SerialName("product")
        PRODUCT,

        @SerialName("vendor")
        VENDOR,

        @SerialName("banner")
        BANNER,
    }
}
