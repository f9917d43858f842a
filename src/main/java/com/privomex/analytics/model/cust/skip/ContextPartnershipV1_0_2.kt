/*
 * Holds partnership context fields for serialization and reports schema version 1-0-2, which adds
 * activationPrice to the 1-0-1 fields.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextPartnershipV1_0_2(
  val provider: String,
  val membershipId: String? = null,
  val activationPrice: Double? = null,
  val renewalPrice: Double? = null,
  val renewalDate: String? = null
) : SelfDescribing {
  /**
   * The version at the end of the schema URI matches the class name's suffix.
   */
  override val schema: String
    get() = "iglu:jet.cust.skip/cx_partnership/jsonschema/1-0-2"
}
