/*
 * Serializable vertical context whose name and position are both optional and default to null;
 * schema returns the fixed cx_vertical 1-0-0 schema string for SelfDescribing.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * Context representing Vertical
 *
 * Schema:         iglu:jet.cust.discovery/cx_vertical/jsonschema/1-0-0
 * Version:        v1.0.0
 */
@Serializable
data class ContextVerticalV1_0_0 (

  val name: String? = null,

  val position: Int? = null
): SelfDescribing {

  override val schema: String get() = "iglu:jet.cust.discovery/cx_vertical/jsonschema/1-0-0"
}
