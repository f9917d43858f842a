/*
 * Has the same fields as ContextMultiCardComponentV1_0_0 but reports the 1-0-1 schema, and its
 * component type adds a single-card value; both nullable fields default to null.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextMultiCardComponentV1_0_1(
    /** component id */
    val id: String,
    /** component type */
    val type: Type,
    /** error type */
    val errorType: String? = null,
    /** number of cards in the component */
    val cardsCount: Int? = null
): SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_multiCardComponent/jsonschema/1-0-1"
    
    @Serializable
    enum class Type {
        @SerialName("list")
        LIST,
        @SerialName("carousel")
        CAROUSEL,
        @SerialName("overlay")
        OVERLAY,
        /**
         * Only this enum has this value, so a single-type component cannot be built as
         * ContextMultiCardComponentV1_0_0.
         */
        @SerialName("single")
        SINGLE
    }
}
