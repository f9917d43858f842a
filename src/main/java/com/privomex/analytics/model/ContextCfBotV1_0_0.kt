/*
 * Serializable bot-detection context that holds a numeric score and a verified flag under a fixed
 * schema string.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextCfBotV1_0_0(
    val botScore: Int,
    val verifiedBot: Boolean,
    val isBot: Boolean? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_cfBot/jsonschema/1-0-0"
}
