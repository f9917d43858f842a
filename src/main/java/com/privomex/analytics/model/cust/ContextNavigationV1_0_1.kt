/*
 * Serializable navigation context carrying a single name; its schema getter always returns the
 * 1-0-1 navigation schema URI.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextNavigationV1_0_1(
    val name: String
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust/cx_navigation/jsonschema/1-0-1"
}
