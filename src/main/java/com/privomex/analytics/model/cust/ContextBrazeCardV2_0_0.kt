/*
 * Serializable card-interaction context that reports a fixed Iglu schema URI through
 * SelfDescribing; its nullable fields default to null.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
data class ContextBrazeCardV2_0_0(
    val id: String,
    val type: String,
    val position: Int? = null,
    val actionType: ActionType? = null,
    val actionPercent: Int? = null,
    val displayIssues: String? = null,
    val actionTargetType: List<ActionTargetTyp>? = null,
    val campaignName: String? = null
) : SelfDescribing {
    /**
     * Returns the same URI on every read; version 2-0-0 matches the class name.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeCard/jsonschema/2-0-0"

    /**
     * Inline value class, so each list element serializes as a bare string.
     */
    @Serializable
    @JvmInline
    value class ActionTargetTyp(val value: String)

    @Serializable
    enum class ActionType {
        /**
         * Encoded output uses these names, so PRIMARY_CTA becomes primary_cta.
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
}
