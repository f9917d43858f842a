package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Self-describing entity: cx_brazeCard 1-0-3
@Serializable
data class ContextBrazeCardV1_0_3(

    // The Braze card ID
    @SerialName("id") val id: String,

    @SerialName("type") val type: String,

    // The position of the card in the array of returned Braze cards
    val position: Int? = null,

    // The specific action taken on the card. Can be a primary or secondary CTA or the dismiss X
    val actionType: ActionType? = null,

    /**
     * Description: The percentage of the click point of the card CTA horizontally along the card
     */
    val actionPercent: Int,

    // A representation of the different kinds of validation issues the card encountered
    val validationType: String? = null,

    // The display issues the card encountered
    val displayIssues: String? = null
) : SelfDescribing {

    // The specific action taken on the card. Can be a primary or secondary CTA or the dismiss X
    @Serializable
    enum class ActionType {

        /**
         * Only these four serial names decode into actionType; any other string makes
         * kotlinx.serialization throw.
         */
        @SerialName("primary_cta")
        PRIMARY_CTA,

        @SerialName("secondary_cta")
        SECONDARY_CTA,

        @SerialName("dismiss")
        DISMISS,

        @SerialName("card_click")
        CARD_CLICK
    }

    /**
     * Names version 1-0-3, where type is a plain String rather than an enum, so any type text is
     * accepted on decode.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeCard/jsonschema/1-0-3"

}
