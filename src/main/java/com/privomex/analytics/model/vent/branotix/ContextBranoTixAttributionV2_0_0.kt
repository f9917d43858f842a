package com.privomex.analytics.model.vent.branotix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextBranoTixAttributionV2_0_0 (
    /**
     * The ad provider that returned the ad
     */
    val provider: Provider,
    /**
     * Identifier of the bidding auction this ad was selected from
     */
    val auctionId: String? = null,
    /**
     * Which type of entity was promoted
     */
    val entityType: EntityType? = null,
    /**
     * The entity ID of the ad that was shown
     */
    val entityId: String? = null,
    /**
     * The position of the ad within the row
     */
    val position: Int? = null
) : SelfDescribing {

    @Serializable
    enum class Provider {
        /**
         * The SerialName strings are what gets written, so constants may be renamed but these
         * lowercase values must stay fixed.
         */
        @SerialName("jet") JET,
        @SerialName("topsort") TOPSORT,
    }

    @Serializable
    enum class EntityType {
        @SerialName("product") PRODUCT,
        @SerialName("vendor") VENDOR,
    }

    /**
     * Iglu key at version 2-0-0; field names and enum strings here must match that schema.
     */
    override val schema: String
        get() = "iglu:jet.vent.branotix/cx_branoTixAttribution/jsonschema/2-0-0"
}
