package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User interactions with Braze card
 *
 * @property id unique identifier of the Braze card.
 * @property position the position of the card.
 * @property type the type of banner, ex "modal|null".
 * @property actionType The kind of action performed: primary CTA, secondary CTA, dismiss, or card click.
 * @property actionPercent the percent value reported with the action.
 * @property validationType Type of validation run on the Braze card payload.
 * @property displayIssues Issues with displaying detail attributes.
 */
@Serializable
public data class ContextBrazeCardV1_0_1 constructor(
    public val id: String,
    public val type: Type,
    public val position: Int? = null,
    public val actionType: ActionType? = null,
    public val actionPercent: Int,
    public val validationType: String? = null,
    public val displayIssues: String? = null
) : SelfDescribing {

    /**
     * The kind of action performed.
     */
    @Serializable
    public enum class ActionType {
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
     * The kind of Braze card.
     */
    @Serializable
    public enum class Type {
        /**
         * The serial names, not the constant names, are written to the payload, so a constant can
         * be renamed freely but changing a serial name changes the emitted value.
         */
        @SerialName("banner|slim-info")
        BANNER_SLIM_INFO,

        @SerialName("banner|slim-bold")
        BANNER_SLIM_BOLD,

        @SerialName("banner|slim-cta")
        BANNER_SLIM_CTA,

        /**
         * The "null" here is literal text in the string, not a JSON null.
         */
        @SerialName("modal|null")
        MODAL_NULL,

        @SerialName("rewards_modal|promo-card-2")
        REWARDS_MODAL_PROMO_CARD_2,

        @SerialName("rewards_modal|promo-card-3")
        REWARDS_MODAL_PROMO_CARD_3,

        @SerialName("rewards_modal|promo-card-4")
        REWARDS_MODAL_PROMO_CARD_4
    }

    override val schema: String get() {
        // This Iglu URI pins version 1-0-1, matching the class name, so the fields here must stay
        // in line with that schema version.
        return "iglu:jet.cust/cx_brazeCard/jsonschema/1-0-1"
    }
}
