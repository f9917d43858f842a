package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** "iglu:jet.cust.skip/cx_rewardComponent/jsonschema/1-0-0" rewards component context */
@Serializable
data class ContextRewardComponentV1_0_0(
    /** static component identifier */
    val id: String,
    /** component category */
    val category: String,
    val type: Type,
    /** order position in a page */
    val position: Int? = null,
    /** static component value */
    val value: String? = null,
) : SelfDescribing {

    /**
     * Fixed for every instance, so the 1-0-0 here must stay in step with the V1_0_0 class name and
     * fields.
     */
    override val schema: String
        get() = "iglu:jet.cust.skip/cx_rewardComponent/jsonschema/1-0-0"

    @Serializable
    enum class Type {
        /**
         * The JSON carries these lowercase names, not the constant names, so constants can be
         * renamed freely.
         */
        @SerialName("banner")
        BANNER,
        @SerialName("dialog")
        DIALOG,
        @SerialName("tile")
        TILE,
    }
}
