/*
 * Holds partnership context fields for serialization and reports schema version 1-0-3, which adds
 * a nullable isLinked flag to the 1-0-2 fields.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextPartnershipV1_0_3(
  val provider: String,
  val membershipId: String? = null,
  val activationPrice: Double? = null,
  val renewalPrice: Double? = null,
  val renewalDate: String? = null,
  val isLinked: Boolean? = null
) : SelfDescribing {
  /**
   * Returns a fixed string, so each instance names the same schema version.
   */
  override val schema: String
    get() = "iglu:jet.cust.skip/cx_partnership/jsonschema/1-0-3"
}
