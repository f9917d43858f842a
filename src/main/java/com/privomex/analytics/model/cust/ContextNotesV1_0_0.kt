/*
 * Serializable customer note pairing a category with free text, tagged with a fixed schema string.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumEntryName")
/**
 * Schema for customer notes.
 */
@Serializable
data class ContextNotesV1_0_0(
    val type: Type,
    val value: String,
) : SelfDescribing {
    /**
     * Getter without a backing field, so kotlinx.serialization leaves the schema out of the
     * encoded payload.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_notes/jsonschema/1-0-0"

    @Serializable
    enum class Type {
        @SerialName("courier")
        COURIER,

        @SerialName("kitchen")
        KITCHEN,

        @SerialName("order")
        ORDER,
    }
}
