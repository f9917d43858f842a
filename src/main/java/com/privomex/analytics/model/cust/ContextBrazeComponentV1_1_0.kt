/*
 * Models a Braze component context for schema 1-1-0 as a kotlinx.serialization data class
 * implementing SelfDescribing. It has required id and type enums, which encode as their lowercase
 * SerialName strings, plus optional error and card-count fields.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBrazeComponentV1_1_0(
    /**
     * Identifier for the component
     */
    @SerialName("id")
    val id: Id,

    /**
     * UI Type for the component
     */
    @SerialName("type")
    val type: Type,

    /**
     * optional error type
     */
    @SerialName("errorType")
    val errorType: String? = null,

    /**
     * optional number of cards in the component
     */
    val cardsCount: Int? = null
) : SelfDescribing {

    /**
     * This is a getter-only property, so it is not serialized alongside the constructor fields.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_brazeComponent/jsonschema/1-1-0"

    @Serializable
    enum class Id {
        @SerialName(value = "serp_multi_banner")
        SERP_MULTI_BANNER,

        @SerialName(value = "rewards_promotions")
        REWARDS_PROMOTIONS
    }

    @Serializable
    enum class Type {
        @SerialName(value = "list")
        LIST,

        @SerialName(value = "carousel")
        CAROUSEL
    }
}
