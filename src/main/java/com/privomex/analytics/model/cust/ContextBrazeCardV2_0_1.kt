/*
 * Holds a card's tracking context, with only id and type required and the rest defaulting to null.
 * As SelfDescribing, it names the schema for its kotlinx.serialization output.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextBrazeCardV2_0_1(
    val id: String,
    val type: String,
    val position: Int? = null,
    val actionType: ActionType? = null,
    val actionPercent: Int? = null,
    val displayIssues: String? = null,
    val actionTargetType: List<ActionTargetTyp>? = null,
    val campaignName: String? = null
): SelfDescribing {
    @Serializable
    enum class ActionType {
        /**
         * Each constant serializes as its snake_case SerialName, not its Kotlin name.
         */
        @SerialName("primary_cta") PRIMARY_CTA,
        @SerialName("secondary_cta") SECONDARY_CTA,
        @SerialName("dismiss") DISMISS,
        @SerialName("card_click") CARD_CLICK
    }

    /**
     * As an inline value class, each list entry serializes as a bare string.
     */
    @Serializable
    @JvmInline
    value class ActionTargetTyp(val value: String)

    override val schema: String get() =
        "iglu:jet.cust/cx_brazeCard/jsonschema/2-0-1"

}
