/*
 * Serializable context payload holding a bot score and verification flags, tagged with a fixed
 * iglu schema URI.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextCfBotV1_1_0 (
  val botScore: Int,
  val verifiedBot: Boolean,
  val isContextualBot: Boolean? = null,
  ) : SelfDescribing {
    override val schema: String
      get() = "iglu:jet/cx_cfBot/jsonschema/1-1-0"
  }
