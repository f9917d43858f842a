package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The information about a Braze component.
 *
 * @property id A unique identifier for the component.
 * @property type The semantic type of the component.
 * @property errorType The cause of an error when attempting to present the component.
 * @property cardsCount The number of cards displayed on the component.
 * @property loadState The load state of the component's card items.
 */
@Serializable
public data class ContextBrazeComponentV1_1_3(
    val id: String,
    val type: Type,
    val errorType: String? = null,
    val cardsCount: Int? = null,
    val loadState: String? = null,
) : SelfDescribing {
    /**
     * The Iglu URI tells consumers which schema this payload follows, so it must stay in step with
     * the fields declared here.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeComponent/jsonschema/1-1-3"

    /** The semantic type of a Braze component. */
    @Serializable
    public enum class Type {
        /**
         * The JSON value is the serial name, not the constant name, so renaming LIST still emits
         * "list".
         */
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("overlay")
        OVERLAY,
    }
}
