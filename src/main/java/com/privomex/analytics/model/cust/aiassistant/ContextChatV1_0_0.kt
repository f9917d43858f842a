/*
 * Serializable chat context with a required id and an optional question id that stays null unless
 * set.
 */
package com.privomex.analytics.model.cust.aiassistant

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextChatV1_0_0(
    val id: String,
    val questionId: String? = null,
) : SelfDescribing {
    /**
     * Fixed schema string for version 1-0-0.
     */
    override val schema: String
        get() = "iglu:jet.cust.aiassistant/cx_chat/jsonschema/1-0-0"
}
