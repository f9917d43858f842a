/*
 * Serializable context record for a card interaction that reports its fixed Iglu schema URI
 * through SelfDescribing; its enums are written as the strings in their SerialName annotations.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextBrazeCardV1_0_0(
    val id: String,
    val type: Type,
    val position: Int? = null,
    val actionType: ActionType? = null,
    val actionPercent: Int,
    val validationType: String? = null,
    val displayIssues: String? = null
): SelfDescribing {
    /**
     * Builds the same literal on each access, with version 1-0-0 to match the class name.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_brazeCard/jsonschema/1-0-0"
    }

    @Serializable
    enum class ActionType {
        @SerialName("primary_cta")
        PRIMARY_CTA,

        @SerialName("secondary_cta")
        SECONDARY_CTA,

        @SerialName("dismiss")
        DISMISS,

        @SerialName("card_click")
        CARD_CLICK
    }

    @Serializable
    enum class Type {
        /**
         * Each wire value joins two parts with a pipe, so BANNER_SLIM_INFO is written as
         * "banner|slim-info".
         */
        @SerialName("banner|slim-info")
        BANNER_SLIM_INFO,

        @SerialName("banner|slim-bold")
        BANNER_SLIM_BOLD,

        @SerialName("banner|slim-cta")
        BANNER_SLIM_CTA,

        @SerialName("modal|null")
        MODAL_NULL,

        @SerialName("rewards_modal|promo-card-2")
        REWARDS_MODAL_PROMO_CARD_2,

        @SerialName("rewards_modal|promo-card-3")
        REWARDS_MODAL_PROMO_CARD_3,

        @SerialName("rewards_modal|promo-card-4")
        REWARDS_MODAL_PROMO_CARD_4
    }
}
