/*
 * Holds partnership context fields for kotlinx serialization and reports schema version 1-0-1
 * through SelfDescribing.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * Only provider is required; every other field defaults to null.
 */
@Serializable
data class ContextPartnershipV1_0_1(
  val provider: String,
  val membershipId: String? = null,
  val renewalPrice: Double? = null,
  val renewalDate: String? = null
) : SelfDescribing {
  override val schema: String
    get() = "iglu:jet.cust.skip/cx_partnership/jsonschema/1-0-1"
}
