/*
 * Serializable attribution context in which only provider is required; the other fields default to
 * null, and the entity type is encoded under lowercase names.
 */
package com.privomex.analytics.model.vent.branotix

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBranoTixAttributionV1_0_0 constructor(
    val provider: String,
    val resolvedBidId: String? = null,
    val marketplaceId: String? = null,
    val entityType: EntityType? = null,
    val entityId: String? = null,
    val auctionRank: Int? = null,
    val campaignId: String? = null
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.vent.branotix/cx_branoTixAttribution/jsonschema/1-0-0"

    @Serializable
    enum class EntityType {
        /**
         * SerialName makes the encoded value "product" rather than the constant name.
         */
        @SerialName(value = "product")
        PRODUCT,

        @SerialName(value = "vendor")
        VENDOR
    }
}
