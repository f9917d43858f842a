/*
 * Holds a component context entity that kotlinx.serialization encodes with id, type and optional
 * error type and card count.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two nullable fields default to null, so callers may leave them out.
 */
@Serializable
data class ContextBrazeComponentV1_3_0(
    val id: String,
    val type: Type,
    val errorType: String? = null,
    val cardsCount: Int? = null,
) : SelfDescribing {
    @Suppress("unused")
    @Serializable
    enum class Type {
        /**
         * SerialName sets the JSON value, so LIST is written as "list".
         */
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("overlay")
        OVERLAY,
    }

    // Getter only, so the schema is not serialized as a field
    override val schema: String
        get() = "iglu:jet.cust/cx_brazeComponent/jsonschema/1-3-0"
}
