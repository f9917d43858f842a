/*
 * Serializable navigation context holding only a name; its schema getter always returns the 1-0-0
 * navigation schema URI.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextNavigationV1_0_0(
    val name: String
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust/cx_navigation/jsonschema/1-0-0"
}
