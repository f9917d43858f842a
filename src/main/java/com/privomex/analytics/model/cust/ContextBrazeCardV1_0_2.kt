package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Self-describing entity: cx_brazeCard 1-0-2
@Serializable
data class ContextBrazeCardV1_0_2(

    // The Braze card ID
    @SerialName("id") val id: String,

    @SerialName("type") val type: Type,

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

    /**
     * Only these serial names decode into type; any other type string makes kotlinx.serialization
     * throw.
     */
    @Serializable
    enum class Type {

        @SerialName("banner|slim-info")
        BANNER_SLIM_INFO,

        @SerialName("banner|slim-bold")
        BANNER_SLIM_BOLD,

        @SerialName("banner|slim-cta")
        BANNER_SLIM_CTA,

        /**
         * Here "null" is literal text inside the wire value, not an absent field.
         */
        @SerialName("banner|null")
        BANNER_NULL,

        @SerialName("modal|null")
        MODAL_NULL,

        @SerialName("rewards_modal|promo-card-2")
        REWARDS_MODAL_PROMO_CARD_2,

        @SerialName("rewards_modal|promo-card-3")
        REWARDS_MODAL_PROMO_CARD_3,

        @SerialName("rewards_modal|promo-card-4")
        REWARDS_MODAL_PROMO_CARD_4,
    }

    // The specific action taken on the card. Can be a primary or secondary CTA or the dismiss X
    @Serializable
    enum class ActionType {

        /**
         * The serial names, not the constant names, are what gets written, so renaming a constant
         * leaves the output unchanged.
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
     * Must name version 1-0-2 to match this class's field shapes.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeCard/jsonschema/1-0-2"
}
