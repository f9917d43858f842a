/*
 * Describes a multi-card UI component as a self-describing entity for kotlinx.serialization,
 * tagged with the 1-0-0 schema; the error type and card count are omitted from construction and
 * stay null unless given.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextMultiCardComponentV1_0_0(
    /** component id */
    val id: String,
    /** component type */
    val type: Type,
    /** error type */
    val errorType: String? = null,
    /** number of cards in the component */
    val cardsCount: Int? = null
): SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_multiCardComponent/jsonschema/1-0-0"
    
    @Serializable
    enum class Type {
        /**
         * Each constant is encoded as its lowercase serial name, not its Kotlin name.
         */
        @SerialName("list")
        LIST,
        @SerialName("carousel")
        CAROUSEL,
        @SerialName("overlay")
        OVERLAY
    }
}
