/*
 * Serializable data class for an attribution context bound to Iglu schema 2-0-3. Only provider is
 * required, and the other fields default to null. Enum entries are written as their SerialName
 * strings.
 */
package com.privomex.analytics.model.vent.branotix

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBranoTixAttributionV2_0_3(
    val provider: Provider,
    val auctionId: String? = null,
    val entityType: EntityType? = null,
    val entityId: String? = null,
    val position: Int? = null,
    val campaignId: String? = null,
) : SelfDescribing {
    /**
     * This getter has no backing field, so the schema string is never encoded with the fields and
     * is not part of equals or copy.
     */
    override val schema: String get() = "iglu:jet.vent.branotix/cx_branoTixAttribution/jsonschema/2-0-3"

    @Serializable
    enum class Provider {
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

        /**
         * The camel-case SerialName is the wire value. The constant name can change without
         * affecting JSON, but changing this string would stop existing payloads decoding.
         */
        @SerialName("postOrderDisplayAd")
        POSTORDERDISPLAYAD,
    }
}
