/*
 * Models a Braze component context as a kotlinx.serialization data class that reports its Iglu
 * schema URI through SelfDescribing. The nested enums serialize as lowercase snake_case strings,
 * and errorType defaults to null when not given.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBrazeComponentV1_0_0(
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
) : SelfDescribing {

    /**
     * This getter has no backing field, so kotlinx.serialization leaves the URI out of the encoded
     * fields.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_brazeComponent/jsonschema/1-0-0"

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
