/*
 * Describes a multi-card component context that kotlinx.serialization can encode, and tags every
 * instance with one fixed schema URI through the schema getter.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextMultiCardComponentV1_1_0(
    val id: String,
    val type: Type,
    val errorType: String? = null,
    val cardsCount: Int? = null
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust/cx_multiCardComponent/jsonschema/1-1-0"

    /**
     * Each constant encodes under its SerialName, so CAROUSEL is written as "carousel".
     */
    @Serializable
    enum class Type {
        @SerialName("list")
        LIST,
        @SerialName("carousel")
        CAROUSEL,
        @SerialName("overlay")
        OVERLAY
    }

}
