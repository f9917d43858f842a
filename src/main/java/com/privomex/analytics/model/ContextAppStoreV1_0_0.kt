/*
 * Serializable context record with one optional name, null by default, tagged with a fixed schema
 * URI.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAppStoreV1_0_0(
    val name: String? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_appStore/jsonschema/1-0-0"
}
